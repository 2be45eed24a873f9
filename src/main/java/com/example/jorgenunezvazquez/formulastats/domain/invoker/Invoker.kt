/*
 * Contract for running use cases away from the caller and delivering each Result to an optional
 * callback.
 */
package com.example.jorgenunezvazquez.formulastats.domain.invoker

import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

interface Invoker {

    fun execute(baseUseCase: BaseUseCase<*, *>)
    fun <R> notify(callback: ((Result<R>) -> Unit)?, result: Result<R>)
}
