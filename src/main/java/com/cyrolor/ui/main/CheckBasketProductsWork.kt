/*
 * Replaces the cart with the products for the given ids on a background thread, then posts a
 * UI-thread action for the outcome: success, not authorized, I/O error, message error or any other
 * exception. Each action is registered with the task scope before its notified flag is set, and
 * the action polls that flag. The shared active flag is cleared on the UI thread once the job
 * ends, either normally or by a throwable.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.currentLocationOld
import com.cyrolor.io.products.all.getProductByIdOrThrowNotExists
import com.cyrolor.util.toCartItem
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.design.task.Task
import ic.parallel.pool.GlobalThreadPool
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.BooleanRef

internal class CheckBasketProductsWork(
    private val taskScope: CloseableTaskScope,
    private val isActive: BooleanRef,
    private val productIds: List<Any>,
    private val vm: MainVM,
    private val transition: Transition
) : () -> Unit {

    override fun invoke() {

        try {

            // Catch clauses are tried in order, so the specific handlers must stay ahead of the
            // catch-all Exception clause, which maps any other failure to the server-error action.
            try {

                // Products that no longer exist are left out of the cart
                val products = productIds.mapNotNull { productId ->
                    val location = currentLocationOld
                    // Example: ids a, b, c where b no longer exists yield products for a and c. A
                    // non-String id throws ClassCastException, which reaches the catch-all clause.
                    try {
                        getProductByIdOrThrowNotExists(
                            productId = productId as String,
                            cachePolicy = CommonCachePolicy,
                            location = location
                        )
                    } catch (_: NotExistsException) {
                        null
                    }
                }

                // Both tables are emptied before the insert, so the cart holds exactly the fetched
                // products, each with count 1.
                vm.cartDao.clearTable()
                vm.cartDao.clearPromotionTable()
                vm.cartDao.insertProductsToCartSingle(products.map { product ->
                    product.toCartItem(count = 1)
                })

                // When the scope is closed, as after cancel(), no UI action is posted.
                if (taskScope.isOpen) {
                    // Captured locals are shared with the lambdas, so the UI action sees later
                    // assignments. isNotified flips only after notifyTaskStarted, so the action
                    // never reads the lateinit task before it is registered.
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread(CheckBasketProductsUiSuccess(
                        taskScope, { task }, { isNotified }, vm, transition, products
                    ))
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }

            } catch (ex: NotAuthorizedException) {

                if (taskScope.isOpen) {
                    var isNotified = false
                    lateinit var task: Cancelable
                    task = doInUiThread(CheckBasketProductsUiNotAuthorized(
                        taskScope, { task }, { isNotified }, vm, transition
                    ))
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }

            } catch (ex: IoException) {

                if (taskScope.isOpen) {
                    val isNotified = Ref.BooleanRef()
                    val task = Ref.ObjectRef<Cancelable>()
                    task.element = doInUiThread(CheckBasketProductsConnectionErrorUiAction(
                        taskScope, task, isNotified, vm, transition
                    ))
                    taskScope.notifyTaskStarted(task.element)
                    isNotified.element = true
                }

            } catch (ex: MessageException) {

                if (taskScope.isOpen) {
                    val isNotified = Ref.BooleanRef()
                    val task = Ref.ObjectRef<Cancelable>()
                    task.element = doInUiThread(CheckBasketProductsMessageErrorUiAction(
                        taskScope, task, isNotified, vm, transition, ex
                    ))
                    taskScope.notifyTaskStarted(task.element)
                    isNotified.element = true
                }

            } catch (_: Exception) {

                if (taskScope.isOpen) {
                    val isNotified = Ref.BooleanRef()
                    val task = Ref.ObjectRef<Cancelable>()
                    task.element = doInUiThread(CheckBasketProductsServerErrorUiAction(
                        taskScope, task, isNotified, vm, transition
                    ))
                    taskScope.notifyTaskStarted(task.element)
                    isNotified.element = true
                }

            }

        } catch (throwable: Throwable) {
            // Throwables that are not Exceptions, and ones raised inside a handler, still clear
            // the active flag before propagating.
            doInUiThread(ClearActiveOnThrow(isActive))
            throw throwable
        }
        // The flag is cleared by a posted action, so isActive stays true until the UI thread runs
        // it.
        doInUiThread(ClearActiveOnFinish(isActive))
    }
}

/** Runs [CheckBasketProductsWork] on a pool thread; cancelling the task closes its scope. */
internal fun checkBasketWork(productIds: List<Any>, vm: MainVM, transition: Transition): Task {
    val taskScope = CloseableTaskScope()
    val isActive = BooleanRef().also { it.element = true }
    val thread = GlobalThreadPool.newThread(CheckBasketProductsWork(taskScope, isActive, productIds, vm, transition))
    // The same flag serves as both active and cancel flag, so cancel() also makes isActive false;
    // a null debug name turns logging off.
    return CheckBasketProductsTask(null, isActive, thread, taskScope, isActive)
}
