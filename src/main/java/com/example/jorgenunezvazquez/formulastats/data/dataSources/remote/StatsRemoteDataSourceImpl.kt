/*
 * Loads the full constructor and driver lists from the Ergast API and maps them to domain models.
 * Each method gets a Retrofit client for BASE_URL through MyApplication, creates the ErgastApi
 * endpoint, executes the request synchronously and passes the list found under mrData.table to the
 * matching Mapper function. A failed response or a null body, table or list throws, and the catch
 * wraps whatever was thrown, so callers get an Exception whose cause holds the original error.
 */
package com.example.jorgenunezvazquez.formulastats.data.dataSources.remote

import com.example.jorgenunezvazquez.formulastats.MyApplication
import com.example.jorgenunezvazquez.formulastats.data.api.ErgastApi
import com.example.jorgenunezvazquez.formulastats.data.mappers.Mapper
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.StatsRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.Constructor
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.Driver

class StatsRemoteDataSourceImpl : StatsRemoteDataSource {

    companion object {
        private val BASE_URL: String get() = System.getProperty("formulastats.ergast.url", "https://ergast.com/api/f1/")
    }

    override fun getAllConstructors(): List<Constructor> {
        try {
            val retrofitClient = MyApplication.getRetrofitInstance(BASE_URL)
            val endpoint = retrofitClient.create(ErgastApi::class.java)
            val callResponse = endpoint.getAllConstructors().execute()

            // Checking the whole chain for null is what lets the !! on the next line hold, since
            // body() returns the same parsed object on each call.
            if (callResponse.isSuccessful && callResponse.body()?.mrData?.table?.constructorList != null) {
                return Mapper.mapFromRemoteConstructorListToDomain(callResponse.body()?.mrData?.table?.constructorList!!)
            } else {
                throw Exception()
            }
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    override fun getAllDrivers(): List<Driver> {
        try {
            val retrofitClient = MyApplication.getRetrofitInstance(BASE_URL)
            val endpoint = retrofitClient.create(ErgastApi::class.java)
            val callResponse = endpoint.getAllDrivers().execute()

            if (callResponse.isSuccessful && callResponse.body()?.mrData?.table?.driverList != null) {
                return Mapper.mapFromRemoteDriverListToDomain(callResponse.body()?.mrData?.table?.driverList!!)
            } else {
                throw Exception()
            }
        } catch (e: Exception) {
            throw Exception(e)
        }
    }
}
