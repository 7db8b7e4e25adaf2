package ic.design.task.ext

import ic.design.task.Task

fun <Value : Any?> Task.Producer<Value>.andAlso (

	effect: (value: Value) -> Unit

) : Task.Producer<Value> = listen@ { onValue: OnValue<Value> ->

	return@listen this@andAlso { value: Value ->
		onValue(value)
		// The effect runs after the listener for every value, including intermediate ones.
		effect(value)
	}

}
