package ic.base.reflect

import java.lang.reflect.Field

/**
 * A field of a class, read from a given receiver through reflection.
 */
class NonStaticField (private val javaField: Field) {

	fun get (receiver: Any) : Any? = javaField.get(receiver)

}
