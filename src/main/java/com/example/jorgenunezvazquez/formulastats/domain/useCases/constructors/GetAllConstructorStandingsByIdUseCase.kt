/*
 * Use case that passes its constructor id params to the repository and notifies the result it
 * returns unchanged.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases.constructors

import com.example.jorgenunezvazquez.formulastats.domain.model.constructors.ConstructorStandingsWrapper
import com.example.jorgenunezvazquez.formulastats.domain.repositories.ConstructorsRepository
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

class GetAllConstructorStandingsByIdUseCase(private val repository: ConstructorsRepository) :
    BaseUseCase<String, List<ConstructorStandingsWrapper>>() {

    override fun run() {
        // With null params nothing is notified, so the callback never fires.
        params?.let {
            notify(repository.getAllConstructorStandingsById(it))
        }
    }
}
