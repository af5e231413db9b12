/*
 * Declares the Room database for both entity tables at schema version 6, and lazily builds one
 * shared instance under a lock.
 */
package com.example.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ErorApplication::class, FamilyDetail::class], version = 6, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun erorDao(): ErorDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Rechecked under the lock so racing threads build one database; destructive
                // fallback wipes rows when the version changes without a migration.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "panchayat_eror_db"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                instance
            }
        }
    }
}
