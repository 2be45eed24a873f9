/*
 * Room data access for the countries table of CountryLocalData rows: read every row, look up one
 * row by name or by demonym, and bulk insert, where an incoming row replaces any stored row with
 * the same alpha2Code.
 */
package com.example.jorgenunezvazquez.formulastats.data.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData

@Dao
interface CountryDao {

    @Query("SELECT * FROM countries")
    fun getCountries(): List<CountryLocalData>

    /**
     * Returns null when no row matches; the lookup is an exact SQL equality on the name column.
     */
    @Query("SELECT * FROM countries WHERE name = :countryName")
    fun getCountryCodeByName(countryName: String): CountryLocalData?

    @Query("SELECT * FROM countries WHERE demonym = :countryDemonym")
    fun getCountryCodeByNationality(countryDemonym: String): CountryLocalData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCountries(countries: List<CountryLocalData>)
}
