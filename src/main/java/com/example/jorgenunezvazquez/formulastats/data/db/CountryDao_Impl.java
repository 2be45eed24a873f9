/*
 * Stores and looks up country records in a Room database's countries table, mapping each row to a
 * CountryLocalData built from its code, name and demonym. Writes go through one insert-or-replace
 * adapter created in the constructor and reused by every call, and a whole list is written inside
 * a single transaction. Each read acquires its own query statement and cursor, copies the matching
 * rows into objects and frees both in a finally block. Null field values and null search arguments
 * are bound as SQL NULL rather than rejected.
 */
package com.example.jorgenunezvazquez.formulastats.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData;

import java.util.ArrayList;
import java.util.List;

public class CountryDao_Impl implements CountryDao {
  private final RoomDatabase db;

  /**
   * Built once per DAO so every insert call reuses the same compiled statement text and binding
   * logic.
   */
  private final EntityInsertionAdapter insertionAdapterOfCountryLocalData;

  public CountryDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfCountryLocalData = new EntityInsertionAdapter<CountryLocalData>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing one on a unique constraint
        // overwrite it, so inserting the same list twice does not throw.
        return "INSERT OR REPLACE INTO `countries`(`alpha2Code`,`name`,`demonym`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryLocalData value) {
        // Positions 1 to 3 must follow the column order named in the insert query above;
        // reordering either side would store values in the wrong columns.
        if (value.getAlpha2Code() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlpha2Code());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDemonym() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDemonym());
        }
      }
    };
  }

  @Override
  public void insertCountries(List<CountryLocalData> countries) {
    // Wrapping the whole list means that if any row fails, setTransactionSuccessful is skipped and
    // endTransaction rolls back every row written so far.
    db.beginTransaction();
    try {
      insertionAdapterOfCountryLocalData.insert(countries);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<CountryLocalData> getCountries() {
    final String _sql = "SELECT * FROM countries";
    // The second argument is the number of bind parameters, zero here because the query has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Indexes are looked up by name once, before the loop, so SELECT * column order does not
      // matter; a missing column throws here.
      final int _cursorIndexOfAlpha2Code = _cursor.getColumnIndexOrThrow("alpha2Code");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDemonym = _cursor.getColumnIndexOrThrow("demonym");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<CountryLocalData> _result = new ArrayList<CountryLocalData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryLocalData _item;
        final String _tmpAlpha2Code;
        _tmpAlpha2Code = _cursor.getString(_cursorIndexOfAlpha2Code);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDemonym;
        _tmpDemonym = _cursor.getString(_cursorIndexOfDemonym);
        _item = new CountryLocalData(_tmpAlpha2Code,_tmpName,_tmpDemonym);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled statement returned in
      // every case.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CountryLocalData getCountryCodeByNationality(String countryDemonym) {
    final String _sql = "SELECT * FROM countries WHERE demonym = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, demonym = NULL is never true, so a null argument always finds no row and the method
    // returns null.
    if (countryDemonym == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryDemonym);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfAlpha2Code = _cursor.getColumnIndexOrThrow("alpha2Code");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDemonym = _cursor.getColumnIndexOrThrow("demonym");
      final CountryLocalData _result;
      // Only the first row is read; if several countries share a demonym, which one comes back
      // depends on SQLite's row order, and no match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpAlpha2Code;
        _tmpAlpha2Code = _cursor.getString(_cursorIndexOfAlpha2Code);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDemonym;
        _tmpDemonym = _cursor.getString(_cursorIndexOfDemonym);
        _result = new CountryLocalData(_tmpAlpha2Code,_tmpName,_tmpDemonym);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CountryLocalData getCountryCodeByName(String countryName) {
    final String _sql = "SELECT * FROM countries WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (countryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      // As with the demonym lookup, a null name matches nothing because the comparison is an
      // equality test.
      _statement.bindString(_argIndex, countryName);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfAlpha2Code = _cursor.getColumnIndexOrThrow("alpha2Code");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDemonym = _cursor.getColumnIndexOrThrow("demonym");
      final CountryLocalData _result;
      // The same first-row rule applies: duplicate names return whichever row SQLite yields first,
      // and an unknown name returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpAlpha2Code;
        _tmpAlpha2Code = _cursor.getString(_cursorIndexOfAlpha2Code);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDemonym;
        _tmpDemonym = _cursor.getString(_cursorIndexOfDemonym);
        _result = new CountryLocalData(_tmpAlpha2Code,_tmpName,_tmpDemonym);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
