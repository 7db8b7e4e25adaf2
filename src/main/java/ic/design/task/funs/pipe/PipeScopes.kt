@file:JvmName("PipeScopeKt")

package ic.design.task.funs.pipe

// Parameters are copied to locals because inside the object their names refer to the overridden properties
fun PipeScope(isFirst: () -> Boolean, isLast: () -> Boolean): PipeScope {
	// These getters are called on every property read, so the flags can change over time.
	val getIsFirst = isFirst
	val getIsLast = isLast
	return object : PipeScope() {
		override val isFirst get() = getIsFirst()
		override val isLast get() = getIsLast()
	}
}

/**
 * Fixed snapshot of both flags, unlike the lambda overload.
 */
fun PipeScope(isFirst: Boolean, isLast: Boolean): PipeScope {
	val isFirstValue = isFirst
	val isLastValue = isLast
	return object : PipeScope() {
		override val isFirst get() = isFirstValue
		override val isLast get() = isLastValue
	}
}
