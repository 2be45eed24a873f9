package com.example.jorgenunezvazquez.formulastats.data.entities.local.countries

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * Local entity for countries data. It represents a row in the countries table.
 */

@Entity(tableName = "countries")
data class CountryLocalData(

    @PrimaryKey
    val alpha2Code: String,

    val name: String,

    val demonym: String
)
