/*
 * Keeps a registry of cart-change callbacks; the increment and decrement functions trigger them
 * through notifyCartChanged.
 */
package com.cyrolor.io.cart

import com.cyrolor.io.analytics.events.trackCartUpdated

import ic.funs.effector.copy.toList
import ic.ifaces.cancelable.Cancelable
import ic.parallel.annotations.BackgroundThread
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

private val actions: EditableSet<() -> Unit> = DefaultEditableSet()

fun listenOnCartChanged(@BackgroundThread action: () -> Unit): Cancelable {
	
	actions.add(action)
	
	// The returned handle removes this same lambda instance from the set.
	return object : Cancelable {
		override fun cancel() {
			actions.removeIfExists(action)
		}
	}
	
}

@BackgroundThread
fun notifyCartChanged() {
	// Iterate over a copy so actions may unsubscribe while being notified
	val actionsCopy: List<() -> Unit> = actions.toList()
	for (index in 0L until actionsCopy.length) {
		actionsCopy.get(index).invoke()
	}
	
	// The analytics event is sent after all callbacks have run, even when none are registered.
	trackCartUpdated()
}
