/*
 * Declares one Retrofit call that fetches every country with only its name, two-letter code and
 * demonym.
 */
package com.example.jorgenunezvazquez.formulastats.data.api

import com.example.jorgenunezvazquez.formulastats.data.entities.remote.countries.CountryRemoteData
import retrofit2.Call
import retrofit2.http.GET

interface CountriesApi {

    @GET("all?fields=name;alpha2Code;demonym")
    fun getAllCountryCodes(): Call<List<CountryRemoteData>>
}
