/*
 * Widens an Int, Long, Float or Double to Double. asFloat64OrThrow throws NotSupportedException
 * for any other value or null, and the two inline wrappers turn that into a runtime exception
 * naming the class, or into null.
 */
package ic.base.objects.ext

import ic.base.annotations.Throws
import ic.base.throwables.NotSupportedException

@Throws(NotSupportedException::class)
val Any?.asFloat64OrThrow: Double get() = when (this) {

	is Int -> toDouble()
	is Long -> toDouble()
	is Float -> toDouble()
	is Double -> this
	else -> throw NotSupportedException
}


inline val Any?.asFloat64: Double get() {

	return try {

		asFloat64OrThrow

	} catch (notSupported: NotSupportedException) {

		val className = if (this == null) "null" else this::class.qualifiedName ?: "Unknown"

		throw NotSupportedException.Runtime("this.className: $className")
	}
}


inline val Any?.asFloat64OrNull: Double? get() {

	return try {

		asFloat64OrThrow

	} catch (notSupported: NotSupportedException) {

		null
	}
}
