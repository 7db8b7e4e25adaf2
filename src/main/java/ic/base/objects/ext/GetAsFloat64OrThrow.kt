package ic.base.objects.ext

import ic.base.annotations.Throws
import ic.base.throwables.NotSupportedException

/**
 * Function form of asFloat64OrThrow.
 */
@Throws(NotSupportedException::class)
fun Any?.getAsFloat64OrThrow() : Double = asFloat64OrThrow
