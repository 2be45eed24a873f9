/*
 * Base for use cases that run as a Runnable on an Invoker. execute stores the params, callback and
 * invoker, then hands itself to the invoker. notify sends the result back through that invoker, so
 * execute must run before notify.
 */
package com.example.jorgenunezvazquez.formulastats.domain.useCases

import com.example.jorgenunezvazquez.formulastats.domain.invoker.Invoker
import com.example.jorgenunezvazquez.formulastats.domain.invoker.Result

abstract class BaseUseCase<P, out R > : Runnable {
   lateinit var invoker: Invoker
    protected var params : P? = null
    var callback: ((Result<@UnsafeVariance R>) -> Unit)? = null

    fun execute(params: P? = null, invoker: Invoker, callback: ((Result<R>) -> Unit)? = null) {
        this.params = params
        this.callback = callback
        this.invoker = invoker
        invoker.execute(this)
    }

    protected fun notify(result: Result<@UnsafeVariance R>) {
        invoker.notify(callback, result)
    }
}
