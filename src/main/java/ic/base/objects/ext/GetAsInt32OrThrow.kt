package ic.base.objects.ext

import ic.base.annotations.Throws
import ic.base.throwables.NotSupportedException

/**
 * Function form of asInt32OrThrow.
 */
@Throws(NotSupportedException::class)
fun Any?.getAsInt32OrThrow() : Int = asInt32OrThrow
