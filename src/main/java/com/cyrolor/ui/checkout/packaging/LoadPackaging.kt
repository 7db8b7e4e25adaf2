/*
 * Loads checkout packaging options off the UI thread and publishes them on it. A pooled thread
 * fetches the current location and the packaging products. Every outcome posts a UI block, which
 * is registered in a CloseableTaskScope before it reports itself finished and clears
 * loadPackagingTask. The Task stored in loadPackagingTask stops that thread and closes the scope,
 * after which pending UI blocks do nothing. A non-empty result goes to setPackagingState and, when
 * the view callback is a CheckoutFragment, to its packaging block.
 */
package com.cyrolor.ui.checkout.packaging

import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.io.products.packaging.getPackagingProducts
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.impl.CheckoutVM
import ic.base.escape.skip.Skip
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

fun CheckoutVM.loadPackaging() {
    // Cancelling the previous load closes its scope, so its queued UI blocks cannot overwrite
    // state from this newer call.
    loadPackagingTask?.cancel()
    val scope: CloseableTaskScope = CloseableTaskScope()
    var isActive: Boolean = true
    val thread: Thread = GlobalThreadPool.newThread {
        try {
            try {
                // Both lookups go through doInParallel and come back as a pair; an exception from
                // either lands in the catch below.
                val (location: PribeTorLocation, packaging: List<Product>) =
                    doInParallel(
                        { getCurrentLocation() },
                        { getPackagingProducts() }
                    )
                // With no products nothing is published: the scope is only told of the finish and
                // loadPackagingTask is cleared, leaving packagingState as it was.
                if (packaging.count == 0L) {
                    if (scope.isOpen) {
                        var isNotified: Boolean = false
                        lateinit var task: Cancelable
                        // task is assigned only after doInUiThread returns, so the block spins
                        // until notifyTaskStarted has run and the finish is never reported before
                        // the start.
                        task = doInUiThread {
                            // Wait until the task has been registered in the scope
                            while (!isNotified) {
                                sleep(16L)
                            }
                            if (scope.isOpen) {
                                scope.notifyTaskFinished(task)
                                loadPackagingTask = null
                            }
                        }
                        scope.notifyTaskStarted(task)
                        isNotified = true
                    }
                    return@newThread Unit
                }
                if (scope.isOpen) {
                    var isNotified: Boolean = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        // Wait until the task has been registered in the scope
                        while (!isNotified) {
                            sleep(16L)
                        }
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            loadPackagingTask = null
                            // Builds one item per product and preselects only the first: for three
                            // products the counts are 1, 0, 0.
                            val items: EditableList<PackagingState.Item> = DefaultEditableList()
                            val length: Long = packaging.length
                            for (index: Long in 0L until length) {
                                val product: Product = packaging.get(index)
                                // A product whose Item throws Skip is left out; counts follow the
                                // product index, so if the first product is skipped no item starts
                                // at 1.
                                try {
                                    items.add(
                                        PackagingState.Item(
                                            product = product,
                                            count = if (index == 0L) 1 else 0
                                        )
                                    )
                                } catch (_: Skip) {

                                }
                            }
                            val packagingState: PackagingState = PackagingState(
                                items = items,
                                location = location
                            )
                            // setPackagingState also recomputes the order price and re-checks
                            // delivery; the fragment then redraws its block from the same state.
                            setPackagingState(packagingState)
                            (viewCallback as? CheckoutFragment)?.updatePackagingBlock(packagingState)
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            } catch (e: Exception) {
                val logger: Logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val errorMessage: String? = e.message
                    val text: String =
                        "\n" + (if (errorMessage == null) "" else errorMessage + "\n") + e.stackTraceToString()
                    val mutex: Mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                // After a failure the task is still reported finished and loadPackagingTask
                // cleared, so no stale handle remains.
                if (scope.isOpen) {
                    var isNotified: Boolean = false
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        // Wait until the task has been registered in the scope
                        while (!isNotified) {
                            sleep(16L)
                        }
                        if (scope.isOpen) {
                            scope.notifyTaskFinished(task)
                            loadPackagingTask = null
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified = true
                }
            }
        } finally {
            // Runs on every exit of the worker, the early return included, so isActive turns false
            // only on the UI thread.
            doInUiThread {
                isActive = false
            }
        }
    }
    val task: Task = object : Task {
        override val isActive: Boolean get() {
            return isActive
        }

        override fun cancel() {
            try {
                // A NotNeededException from stopping the thread is ignored, so the scope is still
                // closed and isActive cleared.
                thread.stopNonBlockingOrThrow()
            } catch (_: NotNeededException) {

            }
            scope.close()
            isActive = false
        }
    }
    loadPackagingTask = task
}
