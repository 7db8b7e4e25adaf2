/*
 * Wraps a plain (Any?) -> Unit as a LiveData Observer and passes each onChanged value to it.
 */
package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = function
	override fun hashCode() = functionDelegate.hashCode()

	override fun equals(other: Any?): Boolean {
		// Equality and hashCode both follow the wrapped function, so two adapters around the same
		// function count as one observer.
		if (other is Observer<*> && other is FunctionAdapter) {
			return functionDelegate == other.functionDelegate
		}
		return false
	}

	override fun onChanged(o: Any?) {
		function(o)
	}
}
