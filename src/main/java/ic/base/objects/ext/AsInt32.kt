/*
 * Narrows a number to Int; Long, Float and Double go through toInt, so out-of-range values do not
 * throw. Other values and null make asInt32OrThrow throw NotSupportedException, which asInt32
 * rethrows with the class name and asInt32OrNull turns into null.
 */
package ic.base.objects.ext

import ic.base.annotations.Throws
import ic.base.throwables.NotSupportedException

@Throws(NotSupportedException::class)
val Any?.asInt32OrThrow: Int get() = when (this) {

	is Int -> this
	is Long -> toInt()
	is Float -> toInt()
	is Double -> toInt()
	else -> throw NotSupportedException
}


inline val Any?.asInt32: Int get() {

	return try {

		asInt32OrThrow

	} catch (notSupported: NotSupportedException) {

		val className = if (this == null) "null" else this::class.qualifiedName ?: "Unknown"

		throw NotSupportedException.Runtime("this.className: $className")
	}
}


inline val Any?.asInt32OrNull: Int? get() {

	return try {

		asInt32OrThrow

	} catch (notSupported: NotSupportedException) {

		null
	}
}
