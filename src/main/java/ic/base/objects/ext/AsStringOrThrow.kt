package ic.base.objects.ext

import ic.base.annotations.Throws
import ic.base.throwables.NotSupportedException

/**
 * This, when it is a string; anything else throws NotSupportedException.
 */
@Throws(NotSupportedException::class)
val Any?.asStringOrThrow: String get() = this as? String ?: throw NotSupportedException
