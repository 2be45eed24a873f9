/*
 * Opens the SQLite database holding the single `countries` table at schema version 1, watches that
 * table for changes, empties it on request and hands out one shared CountryDao. createOpenHelper
 * wraps the table hooks below in a RoomOpenHelper: the framework calls createAllTables on a new
 * file, validateMigration after a migration and onOpen on every open. onOpen stores the live
 * database and starts the invalidation tracker before any user callback runs. countryDao and
 * clearAllTables both use the database this helper opens.
 */
package com.example.jorgenunezvazquez.formulastats.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's generated implementation of AppDatabase, in the form Room 1.1.1 writes it; Room finds it
 * by name at run time.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Assigned once, under the lock in countryDao; volatile so a thread reading it outside the lock
   * sees a fully built DAO.
   */
  private volatile CountryDao _countryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 is the schema version; the two identical hashes name the schema
    // this code expects to find.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // alpha2Code is the primary key, so a second row with the same code conflicts; all three
        // columns reject null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`alpha2Code` TEXT NOT NULL, `name` TEXT NOT NULL, `demonym` TEXT NOT NULL, PRIMARY KEY(`alpha2Code`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `countries`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callbacks were added, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Kept before the tracker is set up on this database and before user callbacks see it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: alpha2Code at primary-key position 1, the other columns at 0 (not in the
        // key), with no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(3);
        _columnsCountries.put("alpha2Code", new TableInfo.Column("alpha2Code", "TEXT", true, 1));
        _columnsCountries.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCountries.put("demonym", new TableInfo.Column("demonym", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final TableInfo _existingCountries = TableInfo.read(_db, "countries");
        // Any difference in columns, types, nullability or keys stops the open, and the message
        // prints both the expected and the found table.
        if (! _infoCountries.equals(_existingCountries)) {
          throw new IllegalStateException("Migration didn't properly handle countries(com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
      }
    }, "1c87d17de36b92e4e0db84bd219d108a", "1c87d17de36b92e4e0db84bd219d108a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration picks the concrete helper; the file is named
    // configuration.name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "countries");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so a call from the main thread throws here.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `countries`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletion into the main file;
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CountryDao countryDao() {
    // Double-checked locking: the unlocked read serves later calls, and the second check inside
    // the lock stops two racing threads from each building a DAO.
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }
}
