package com.example.jorgenunezvazquez.formulastats.data.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import com.example.jorgenunezvazquez.formulastats.MyApplication
import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData

@Database(entities = [CountryLocalData::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun countryDao(): CountryDao

    companion object {
        private val DB_NAME = "formulaOneDatabase.db"    //The database name

        @Volatile private var INSTANCE: AppDatabase? = null      //Volatile ensures that, when the value of INSTANCE is updated, the value is immediately visible to all other threads.

        fun getInstance(): AppDatabase {
            // The volatile field is read once into a local, so the null check and the return use
            // the same value.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance   //If the INSTANCE is not null, then return it
            }
            synchronized(this) {   //If we are in a multithreading environment, and one async task evaluates the previous return, this code would be executed once for each different thread. To prevent it, with this block only one thread at once will be able to execute
                val existingInstance = INSTANCE
                if (existingInstance != null) {
                    return existingInstance   //Another thread created it while this one was waiting
                }
                // getInstance takes no Context; it comes from MyApplication.appContext.
                val instance = create(MyApplication.appContext)
                INSTANCE = instance
                return instance
            }
        }


        private fun create(context: Context): AppDatabase {
            // No migrations are registered, so raising the version needs one. Room by default also
            // rejects queries on the main thread.
            return Room.databaseBuilder(context, AppDatabase::class.java, DB_NAME).build()
        }
    }
}
