/*
 * Checks how the countries repository decides between its local store and the remote source, using
 * two in-memory fakes that count saves and remote calls, then checks the lookups of the real local
 * data source. Each repository test builds a fresh Local and Remote, so the counters start at zero
 * and only reflect the calls made in that test.
 */
package com.example.jorgenunezvazquez.formulastats.data

import com.example.jorgenunezvazquez.formulastats.data.dataSources.local.CountriesLocalDataSourceImpl
import com.example.jorgenunezvazquez.formulastats.data.entities.local.countries.CountryLocalData
import com.example.jorgenunezvazquez.formulastats.data.repositories.CountriesRepositoryImpl
import com.example.jorgenunezvazquez.formulastats.domain.datasources.local.CountriesLocalDataSource
import com.example.jorgenunezvazquez.formulastats.domain.datasources.remote.CountriesRemoteDataSource
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.StandInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CountriesTest : StandInTest() {

    /**
     * Fixture row whose first three arguments are read back as alpha2Code, name and demonym by the
     * Local fake below.
     */
    private val italy = CountryLocalData("IT", "Italy", "Italian")

    /**
     * In-memory local store: saves counts every saveCountries call, even one with an empty list,
     * and getCountryFlagUrlByCountry uses first, which throws when no row has that name.
     */
    private class Local : CountriesLocalDataSource {
        val rows = mutableListOf<CountryLocalData>()
        var saves = 0
        override fun getCountries() = rows.toList()
        override fun saveCountries(countries: List<CountryLocalData>) { saves++; rows.addAll(countries) }
        override fun getCountryFlagUrlByNationality(nationality: String) = rows.firstOrNull { it.demonym == nationality }
        override fun getCountryFlagUrlByCountry(country: String) = rows.first { it.name == country }.alpha2Code
    }

    /**
     * Remote fake whose answer lambda either returns a list or throws; calls is incremented before
     * answer runs, so a throwing request is still counted.
     */
    private class Remote(val answer: () -> List<CountryLocalData>) : CountriesRemoteDataSource {
        var calls = 0
        override fun getCountries(): List<CountryLocalData> { calls++; return answer() }
    }

    @Test
    fun anEmptyRemoteAnswerSavesNothingAndIsAskedForAgain() {
        // An empty remote answer gives Success with an empty list, stores nothing, and leaves the
        // repository asking the remote again on the next call (2 calls).
        val local = Local()
        val remote = Remote { emptyList() }
        val repository = CountriesRepositoryImpl(local, remote)
        assertEquals(Success(emptyList<CountryLocalData>()), repository.getCountries())
        repository.getCountries()
        assertEquals(0, local.saves)
        assertEquals(2, remote.calls)
        // With nothing stored, checkCountriesDatabase reports true.
        assertEquals(Success(true), repository.checkCountriesDatabase())
    }

    @Test
    fun storedCountriesAreNotAskedForAgainAndAFailedRequestIsAnError() {
        val local = Local()
        val remote = Remote { listOf(italy) }
        val repository = CountriesRepositoryImpl(local, remote)
        // The first call fetches Italy and stores it; the second is served locally, so the remote
        // count stays at 1 and the database check turns false.
        repository.getCountries()
        assertEquals(Success(listOf(italy)), repository.getCountries())
        assertEquals(1, remote.calls)
        assertEquals(Success(false), repository.checkCountriesDatabase())

        // A remote that throws comes back as an Error result rather than as an exception.
        assertTrue(CountriesRepositoryImpl(Local(), Remote { throw Exception() }).getCountries() is Error)
    }

    @Test
    fun fourCountryNamesHaveFixedCodesAndTheOthersAreLookedUpByName() {
        val local = CountriesLocalDataSourceImpl()
        offMainThread { local.saveCountries(listOf(italy, CountryLocalData("GB", "United Kingdom", "British"), CountryLocalData("RU", "Russian Federation", "Russian"))) }
        // USA, UAE and UK are never saved yet still get US, AE and GB, and Russia gets RU although
        // the saved name is Russian Federation; Italy is found by name, and an unknown name gives
        // the text "null".
        assertEquals(
            listOf("US", "RU", "AE", "GB", "IT", "null"),
            offMainThread { listOf("USA", "Russia", "UAE", "UK", "Italy", "Atlantis").map { local.getCountryFlagUrlByCountry(it) } }
        )
        // The nationality lookup returns the whole matching row, not just a code.
        assertEquals(italy, offMainThread { local.getCountryFlagUrlByNationality("Italian") })
    }
}
