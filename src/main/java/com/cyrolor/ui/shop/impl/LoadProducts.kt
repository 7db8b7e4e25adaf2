/*
 * Loads the products of the shop's current category on a pool thread and applies the result, or an
 * error, back on the UI thread. Each UI callback goes through a closeable task scope, so
 * cancelling the stored products task closes the scope and drops callbacks that have not run yet.
 * The local taskActive flag is shared by the thread's final step and the returned task, and backs
 * that task's isActive.
 */
package com.cyrolor.ui.shop.impl

import com.cyrolor.R as res
import com.cyrolor.io.analytics.events.trackProductsCategoryViewed
import com.cyrolor.io.catalog.getProductsOfCategory
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.shop.ShopViewController
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun ShopViewController.loadProducts() {

	// Scroll to top
	scrollView?.scrollToTop(toAnimate = false)
	
	// Precondition: a category must already be set, or this throws before anything starts.
	val category = this.category!!

	// Cancel the previous load and its cart read, so their late results cannot overwrite the list
	// of the new category.
	getProductsTask?.cancel()
	getCartItemsTask?.cancel()

	// Written only from UI-thread code: the thread's final step and cancel.
	var taskActive = true

	val taskScope = CloseableTaskScope()

	val thread = GlobalThreadPool.newThread {
		try {
			try {
				val products = getProductsOfCategory(category)
				trackProductsCategoryViewed(category.id, products)
				taskScope.doInUiThreadAndNotifyTaskScope {
					getProductsTask = null
					getThisShop().products = products
					// An empty result clears the product state and options filter and redraws the
					// whole view instead of only the list.
					if (products.length != 0L) {
						updateProductsList()
					} else {
						getThisShop().productsState = null
						getThisShop().optionsFilter = null
						updateViewAtOnce()
					}
				}
			} catch (exception: NotAuthorizedException) {
				taskScope.doInUiThreadAndNotifyTaskScope {
					getProductsTask = null
					goToAuth()
				}
			} catch (exception: IoException) {
				taskScope.doInUiThreadAndNotifyTaskScope {
					getProductsTask = null
					showPribeTorToast(
						getResString(res.string.connectionError),
						style = ToastStyle.Error,
						iconResId = res.drawable.icon_warning
					)
				}
			} catch (exception: MessageException) {
				taskScope.doInUiThreadAndNotifyTaskScope {
					getProductsTask = null
					showPribeTorToast(
						exception.message,
						style = ToastStyle.Error,
						iconResId = res.drawable.icon_warning
					)
				}
			} catch (exception: HttpException) {
				taskScope.doInUiThreadAndNotifyTaskScope {
					getProductsTask = null
					showPribeTorToast(
						getResString(res.string.serverError),
						style = ToastStyle.Error,
						iconResId = res.drawable.icon_warning
					)
				}
			} catch (exception: Exception) {
				// Any other failure is logged at Warning level, with its message and stack trace,
				// while holding the logger's mutex, then shown as a server error.
				val logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val logMessage = "\n" + (exception.message?.let { it + "\n" } ?: "") + exception.stackTraceToString()
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", logMessage)
					} finally {
						mutex.release()
					}
				}
				taskScope.doInUiThreadAndNotifyTaskScope {
					getProductsTask = null
					showPribeTorToast(
						getResString(res.string.serverError),
						style = ToastStyle.Error,
						iconResId = res.drawable.icon_warning
					)
				}
			}
		} finally {
			// Runs on every outcome, so isActive turns false even after an error.
			doInUiThread {
				taskActive = false
			}
		}
	}

	getProductsTask = object : Task  {

		override val isActive get() = taskActive

		override fun cancel() {
			try {
				// A NotNeededException here is ignored so the scope still closes and the flag
				// still clears.
				thread.stopNonBlockingOrThrow()
			} catch (exception: NotNeededException) {}
			// Closing makes isOpen false, so queued callbacks skip their action.
			taskScope.close()
			taskActive = false
		}

	}

}

// Runs the action in the UI thread as a task of this scope, skipping it if the scope got closed
private inline fun TaskScope.doInUiThreadAndNotifyTaskScope(crossinline action: () -> Unit) {
	// isOpen is checked again when the block runs, because cancel may close the scope after it was
	// queued.
	if (!isOpen) return
	var isNotified = false
	lateinit var task: Cancelable
	task = doInUiThread {
		// Wait until the task has been registered in the scope
		while (!isNotified) {
			// Polls every 16 ms.
			sleep(16)
		}
		if (isOpen) {
			notifyTaskFinished(task)
			action()
		}
	}
	// Registering before raising the flag means the UI block never reports a task as finished
	// before it was started, and task is assigned before it is read.
	notifyTaskStarted(task)
	isNotified = true
}
