package ic.base.reflect

import ic.base.throwables.AccessException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * A static method of a class, called through reflection. The method's own exception is rethrown
 * unwrapped.
 */
class StaticMethod (private val javaMethod: Method) {

	operator fun invoke (vararg args: Any?) : Any? = try {
		javaMethod.invoke(null, *args)
	} catch (e: IllegalAccessException) {
		throw AccessException.Runtime(e)
	} catch (e: InvocationTargetException) {
		throw e.targetException
	}

}
