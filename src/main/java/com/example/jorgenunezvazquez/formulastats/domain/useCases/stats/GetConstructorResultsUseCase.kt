/*
 * Loads the standings of two constructors by id for a comparison. For each one it looks up the
 * country for its nationality and sets a flag URL built from that country's two-letter code. If
 * either standings load fails, a bare Error is notified. A failed flag lookup only leaves that
 * flag unset.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.stats

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Error
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Success
import com.example.jorgenunezvazquez.formulastats.domain.repositories.ConstructorsRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class GetConstructorResultsUseCase(private val repository: ConstructorsRepository) : BaseUseCase<GetResultsIds, GetConstructorsResultsWrapper>() {

    override fun run() {
        // With null params, nothing is notified.
        params?.let {
            val constructor1Results = repository.getAllConstructorStandingsById(it.id1)
            val constructor2Results = repository.getAllConstructorStandingsById(it.id2)
            if (constructor1Results is Success && constructor2Results is Success) {
                // The nationality comes from the first standings entry of the first list, so both
                // lists must be non-empty or first() throws.
                val flagUrl1 = repository.getConstructorFlagByNationality(
                    constructor1Results.data.first().constructorStandings.first().constructor.nationality
                )
                val flagUrl2 = repository.getConstructorFlagByNationality(
                    constructor2Results.data.first().constructorStandings.first().constructor.nationality
                )
                if (flagUrl1 is Success)
                    // A system property can replace the URL template. Its %s slot receives the
                    // alpha-2 code.
                    constructor1Results.data.first().constructorStandings.first().constructor.flagUrl = String.format(System.getProperty("formulastats.flag.url", "https://www.countryflags.io/%s/shiny/64.png"), flagUrl1.data?.alpha2Code)
                if (flagUrl2 is Success)
                    constructor2Results.data.first().constructorStandings.first().constructor.flagUrl = String.format(System.getProperty("formulastats.flag.url", "https://www.countryflags.io/%s/shiny/64.png"), flagUrl2.data?.alpha2Code)
                notify(Success(GetConstructorsResultsWrapper(constructor1Results.data, constructor2Results.data)))
            }else {
                notify(Error())
            }
        }
    }

}
