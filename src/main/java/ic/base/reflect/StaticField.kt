package ic.base.reflect

import java.lang.reflect.Field

/**
 * A static field of a class, read through reflection.
 */
class StaticField (private val javaField: Field) {

	fun get() : Any? = javaField.get(null)

}
