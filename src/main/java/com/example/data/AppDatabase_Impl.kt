/*
 * Implements the database declared in AppDatabase by creating, dropping and validating the
 * eror_applications and family_details tables, and by wiring up change tracking, clearing and the
 * DAO. Room uses the delegate from createOpenDelegate to build the tables in a fresh file and to
 * check an existing file's schema against the expected one. The table names in createAllTables,
 * dropAllTables, the invalidation tracker and clearAllTables must stay in step with the entity
 * classes, or validation will reject the database. The DAO is created once, on first request, and
 * shares this instance.
 */
package com.example.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first erorDao() call and then reused; Kotlin's default synchronized lazy means
   * concurrent first calls still get one DAO bound to this database.
   */
  private val _erorDao: Lazy<ErorDao> = lazy {
      ErorDao_Impl(this)
    }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 6 matches the @Database annotation in AppDatabase, and the first hash is the same
    // string stored into room_master_table at the end of createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6,
        "bb52975b4af3c47931e69f93fc0f68d2", "ad19b0c514e07b5745d6db3c7eade30b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Nullability and types here must agree with the column entries built in onValidateSchema,
        // otherwise a freshly created file would fail its own validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `eror_applications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `applicantName` TEXT NOT NULL, `headOfFamilyName` TEXT NOT NULL, `familyId` TEXT NOT NULL, `address` TEXT NOT NULL, `phone` TEXT NOT NULL, `panchayat` TEXT NOT NULL, `documentUrl` TEXT NOT NULL, `trackingId` TEXT NOT NULL, `status` TEXT NOT NULL, `applicationType` TEXT NOT NULL, `includedName` TEXT, `includedReason` TEXT, `excludedName` TEXT, `excludedReason` TEXT, `correctionReason` TEXT, `handwrittenAppUri` TEXT, `paymentScreenshotUri` TEXT, `uploadedCertificateUri` TEXT, `timestamp` INTEGER NOT NULL, `rejectionReason` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `family_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `panchayat` TEXT NOT NULL, `wardNo` INTEGER NOT NULL, `headOfFamilyName` TEXT NOT NULL, `fatherHusbandName` TEXT NOT NULL, `familyId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at one row holding the
        // identity hash, even if this runs twice.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb52975b4af3c47931e69f93fc0f68d2')")
      }

      // Only the two entity tables are dropped; room_master_table stays, so the next
      // createAllTables overwrites its hash row rather than adding one.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `eror_applications`")
        connection.execSQL("DROP TABLE IF EXISTS `family_details`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Sets up change tracking each time a connection opens, so observers of either table get
      // notified after writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before migrations run; neither table here is a
      // full-text table, matching the empty shadow-table map in createInvalidationTracker.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Builds the expected eror_applications shape column by column, then compares it with the
        // schema read from the open file.
        val _columnsErorApplications: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, SQL type, not-null flag, primary-key position (1 for id, 0
        // elsewhere) and default value; a null default means none is declared.
        _columnsErorApplications.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("applicantName", TableInfo.Column("applicantName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("headOfFamilyName", TableInfo.Column("headOfFamilyName",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("familyId", TableInfo.Column("familyId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("address", TableInfo.Column("address", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("panchayat", TableInfo.Column("panchayat", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("documentUrl", TableInfo.Column("documentUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("trackingId", TableInfo.Column("trackingId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("applicationType", TableInfo.Column("applicationType", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // From here the not-null flag is false, matching the TEXT columns without NOT NULL in
        // createAllTables.
        _columnsErorApplications.put("includedName", TableInfo.Column("includedName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("includedReason", TableInfo.Column("includedReason", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("excludedName", TableInfo.Column("excludedName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("excludedReason", TableInfo.Column("excludedReason", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("correctionReason", TableInfo.Column("correctionReason", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("handwrittenAppUri", TableInfo.Column("handwrittenAppUri",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("paymentScreenshotUri", TableInfo.Column("paymentScreenshotUri",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("uploadedCertificateUri",
            TableInfo.Column("uploadedCertificateUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErorApplications.put("rejectionReason", TableInfo.Column("rejectionReason", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysErorApplications: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty sets mean the file must have no foreign keys or indices on this table for the
        // comparison below to pass.
        val _indicesErorApplications: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoErorApplications: TableInfo = TableInfo("eror_applications",
            _columnsErorApplications, _foreignKeysErorApplications, _indicesErorApplications)
        val _existingErorApplications: TableInfo = read(connection, "eror_applications")
        // Any difference fails the open; for example, a file whose phone column allows NULL would
        // differ in the not-null flag and return the Expected and Found dump instead of true.
        if (!_infoErorApplications.equals(_existingErorApplications)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |eror_applications(com.example.data.ErorApplication).
              | Expected:
              |""".trimMargin() + _infoErorApplications + """
              |
              | Found:
              |""".trimMargin() + _existingErorApplications)
        }
        // Same check for family_details, run only after eror_applications has passed; wardNo and
        // timestamp are the not-null INTEGER columns besides id.
        val _columnsFamilyDetails: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFamilyDetails.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilyDetails.put("panchayat", TableInfo.Column("panchayat", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilyDetails.put("wardNo", TableInfo.Column("wardNo", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilyDetails.put("headOfFamilyName", TableInfo.Column("headOfFamilyName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilyDetails.put("fatherHusbandName", TableInfo.Column("fatherHusbandName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilyDetails.put("familyId", TableInfo.Column("familyId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilyDetails.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFamilyDetails: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFamilyDetails: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFamilyDetails: TableInfo = TableInfo("family_details", _columnsFamilyDetails,
            _foreignKeysFamilyDetails, _indicesFamilyDetails)
        val _existingFamilyDetails: TableInfo = read(connection, "family_details")
        if (!_infoFamilyDetails.equals(_existingFamilyDetails)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |family_details(com.example.data.FamilyDetail).
              | Expected:
              |""".trimMargin() + _infoFamilyDetails + """
              |
              | Found:
              |""".trimMargin() + _existingFamilyDetails)
        }
        // Reached only when both tables match exactly.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because no table has full-text shadow tables or views; the trailing
    // names are the tables whose writes are tracked.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables,
        "eror_applications", "family_details")
  }

  public override fun clearAllTables() {
    // Deletes rows from both tables without dropping them; false says no foreign keys need
    // handling, consistent with the empty foreign-key sets above.
    super.performClear(false, "eror_applications", "family_details")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Registers the converter classes ErorDao_Impl reports under the ErorDao key.
    _typeConvertersMap.put(ErorDao::class, ErorDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or migrations exist, so a version change falls back to the destructive
   * rebuild set in AppDatabase.getDatabase.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each call returns the same lazily built DAO.
   */
  public override fun erorDao(): ErorDao = _erorDao.value
}
