package com.example.jorgenunezvazquez.formulastats

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase

/** Runs a use case on the calling thread and hands its result straight to the callback. */
object DirectInvoker : Invoker {
    override fun execute(baseUseCase: BaseUseCase<*, *>) = baseUseCase.run()
    override fun <R> notify(callback: ((Result<R>) -> Unit)?, result: Result<R>) {
        callback?.invoke(result)
    }
}

/** What the use case notifies for these params, or null when it notifies nothing. */
fun <P, R> BaseUseCase<P, R>.resultFor(params: P?): Result<R>? {
    var result: Result<R>? = null
    execute(params, DirectInvoker) { result = it }
    return result
}
