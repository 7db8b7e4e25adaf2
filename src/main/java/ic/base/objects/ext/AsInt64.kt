/*
 * Converts Int, Long, Float or Double to Long, with Float and Double going through toLong, and
 * rejects other values and null with NotSupportedException. The wrappers handle that rejection
 * differently: asInt64 throws a RuntimeException naming the class, asInt64OrNull returns null, and
 * asInt64OrSkip throws Skip for an enclosing Skip handler.
 */
package ic.base.objects.ext

import ic.base.annotations.Throws
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.NotSupportedException

@Throws(NotSupportedException::class)
val Any?.asInt64OrThrow: Long
get() = when (this) {

	is Int -> toLong()
	is Long -> this
	is Float -> toLong()
	is Double -> toLong()
	else -> throw NotSupportedException
}


inline val Any?.asInt64: Long
get() {

	return try {

		asInt64OrThrow

	} catch (notSupported: NotSupportedException) {

		val className = if (this == null) "null" else this::class.qualifiedName ?: "Unknown"

		throw RuntimeException("className: $className")
	}
}


inline val Any?.asInt64OrNull: Long?
get() {

	return try {

		asInt64OrThrow

	} catch (notSupported: NotSupportedException) {

		null
	}
}


@Skippable
inline val Any?.asInt64OrSkip: Long
get() {

	return try {

		asInt64OrThrow

	} catch (notSupported: NotSupportedException) {

		throw Skip.instance
	}
}
