package ic.base.objects.ext

import ic.ifaces.immut.MaybeImmutable

/**
 * Null, strings, numbers, booleans, characters and units never change. A [MaybeImmutable]
 * answers for itself. Anything else counts as mutable.
 */
val Any?.isImmutable: Boolean get() = when (this) {
	null -> true
	is MaybeImmutable -> isImmutable
	is String, is Number, is Boolean, is Char, is Unit -> true
	else -> false
}
