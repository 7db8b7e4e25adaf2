package ic.base.reflect

import kotlin.reflect.KClass

/**
 * Whether this class is the given one or a subclass (or implementation) of it.
 */
fun Class<*>.extends (superclass: KClass<*>) : Boolean = superclass.java.isAssignableFrom(this)
