/*
 * Loads race results for two drivers, adds a wiki image and a flag URL to each one's driver
 * record, and reports the pair through notify. Both result lookups must succeed, or an Error is
 * notified. The image and flag lookups are optional and fill fields only when they succeed.
 * Enrichment mutates the driver object reached through results.first().results.first(), so the
 * wrapper that is sent carries the changes.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.stats

import com.example.jorgenunezvazquez.formulastats.data.utils.StringUtils
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverTotalResult
import com.example.jorgenunezvazquez.formulastats.domain.repositories.DriversRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class GetDriverResultsUseCase(private val repository: DriversRepository) : BaseUseCase<GetResultsIds, GetDriverResultsWrapper>() {

    override fun run() {
        // Destructures GetResultsIds into its two ids. When params is null the block is skipped
        // and this method notifies nothing.
        params?.let { (d1, d2) ->
            val driver1Results = repository.getDriverRaceResults(d1)
            val driver2Results = repository.getDriverRaceResults(d2)

            // If either results lookup fails, a single Error is sent with no partial data.
            if (driver1Results is Success && driver2Results is Success) {
                // The wiki key is the last segment of the driver's URL, taken from the first
                // race's first result. first() throws if either list is empty.
                val driver1ImageResult = repository.getDriverImageFromWiki(StringUtils.getLastBitFromUrl(driver1Results.data.results.first().results.first().driver.url))
                val driver2ImageResult = repository.getDriverImageFromWiki(StringUtils.getLastBitFromUrl(driver2Results.data.results.first().results.first().driver.url))
                if (driver1ImageResult is Success) {
                    driver1Results.data.results.first().results.first().driver.imageUrl = driver1ImageResult.data
                }
                if (driver2ImageResult is Success) {
                    driver2Results.data.results.first().results.first().driver.imageUrl = driver2ImageResult.data
                }

                val flagResult1 = repository.getDriverFlagByNationality(driver1Results.data.results.first().results.first().driver.nationality)
                val flagResult2 = repository.getDriverFlagByNationality(driver2Results.data.results.first().results.first().driver.nationality)
                // Flags are applied as a pair: if either nationality lookup fails, neither driver
                // gets a flagUrl. The formulastats.flag.url system property can override the
                // pattern, whose %s takes the alpha-2 code.
                if (flagResult1 is Success && flagResult2 is Success) {
                    driver1Results.data.results.first().results.first().driver.flagUrl = String.format(System.getProperty("formulastats.flag.url", "https://www.countryflags.io/%s/shiny/64.png"), flagResult1.data?.alpha2Code)
                    driver2Results.data.results.first().results.first().driver.flagUrl = String.format(System.getProperty("formulastats.flag.url", "https://www.countryflags.io/%s/shiny/64.png"), flagResult2.data?.alpha2Code)
                }

                notify(Success(GetDriverResultsWrapper(driver1Results.data, driver2Results.data)))
            } else {
                notify(Error())
            }
        }
    }

}
