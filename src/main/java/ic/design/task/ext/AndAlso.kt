/*
 * Wraps a task starter so each value reaches the caller's callback first, then the extra effect.
 */
package ic.design.task.ext

import ic.design.task.Task

fun <Value : Any?> (((Value) -> Unit) -> Task).andAlso (

	effect: (value: Value) -> Unit

) : (((Value) -> Unit) -> Task) = listen@ { onValue: (Value) -> Unit ->

	return@listen this@andAlso { value: Value ->
		onValue(value)
		effect(value)
	}

}
