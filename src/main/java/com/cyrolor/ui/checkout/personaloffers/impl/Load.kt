/*
 * Starts loading the personal-offers screen: notes whether the cart was empty, redraws the view,
 * then runs a background thread whose cancelable task is registered with the controller's scope.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.io.cart.getPersonalOffersCartItemsByPromoCode
import com.cyrolor.model.cart.PersonalOffersCartItem
import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.parallel.thread.Thread
import ic.struct.list.List
import kotlin.jvm.internal.Ref

fun PersonalOffersViewController.load() {

	val promoCodes = promoCodes

	// The cart counts as empty when no promo code has any cart items
	var hasCartItems = false
	for (index in 0L until promoCodes.length) {
		// A missing or empty entry doesn't count; the first non-empty list ends the search.
		val items: List<PersonalOffersCartItem>? = getPersonalOffersCartItemsByPromoCode()[promoCodes[index]]
		if (items != null && items.length != 0L) {
			hasCartItems = true
			break
		}
	}
	wasEmptyOnStart = !hasCartItems

	updateView()

	val scope: TaskScope = this

	// Filled only after notifyTaskStarted, so an action that reads it earlier sees null.
	val taskRef = Ref.ObjectRef<Task>()
	val taskScope = CloseableTaskScope()
	val thread: Thread = LoadInBackground(taskScope, scope, taskRef, promoCodes, this)
	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	// Cancelling stops the background thread and closes its task scope
	val task = object : Task {
		override fun cancel() {
			try {
				// Stopping a thread that no longer runs is ignored, so the scope is still closed.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			taskScope.close()
		}
	}
	scope.notifyTaskStarted(task)
	taskRef.element = task
}
