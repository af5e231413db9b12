package com.example.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The Supabase project the app talks to. The system properties supabase.url and supabase.key set
 * the base URL and the anon key; every request carries the key as apikey and as a Bearer token.
 */
object SupabaseClient {
    val baseUrl: String = System.getProperty("supabase.url", "https://supabase-project.example/")
    private val key: String = System.getProperty("supabase.key", "")

    val api: SupabaseService by lazy {
        val http = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("apikey", key)
                        .header("Authorization", "Bearer $key")
                        .build()
                )
            }
            .build()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(http)
            .addConverterFactory(MoshiConverterFactory.create(moshi).withNullSerialization())
            .build()
            .create(SupabaseService::class.java)
    }
}
