/*
 * Runs each use case as a Runnable on a shared thread pool and posts results back to the Android
 * main thread through a Handler, so callbacks can touch the UI.
 */
package com.example.jorgenunezvazquez.formulastats.domain.invoker

import android.os.Handler
import android.os.Looper
import com.example.jorgenunezvazquez.formulastats.domain.useCases.BaseUseCase
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private const val CORE_POOL_SIZE = 2
private const val MAX_POOL_SIZE = 4
private const val KEEP_ALIVE_TIME = 30

class UseCaseInvoker : Invoker {

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val TIME_UNIT = TimeUnit.SECONDS
    private val WORK_QUEUE = LinkedBlockingQueue<Runnable>()
    /**
     * Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor never grows past
     * CORE_POOL_SIZE, and extra tasks wait in the queue.
     */
    private val threadPoolExecutor = ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), TIME_UNIT, WORK_QUEUE)

    override fun execute(baseUseCase: BaseUseCase<*, *>) {
        threadPoolExecutor.execute(baseUseCase)
    }

    override fun <R> notify(callback: ((Result<R>) -> Unit)?, result: Result<R>) {
        handler.post {
            // A null callback means the result is silently dropped.
            callback?.invoke(result)
        }
    }
}
