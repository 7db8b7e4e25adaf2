package ic.base.reflect.ext

import ic.base.reflect.StaticMethod
import java.lang.reflect.Modifier

/**
 * The public static method of that name and exact parameter classes, or null when there is none.
 */
fun getStaticMethodOrNull (
	methodReceiverClass: Class<*>,
	name: String,
	vararg argClasses: Class<*>
) : StaticMethod? {
	val javaMethod = try {
		methodReceiverClass.getMethod(name, *argClasses)
	} catch (e: NoSuchMethodException) {
		return null
	}
	if (!Modifier.isStatic(javaMethod.modifiers)) return null
	return StaticMethod(javaMethod)
}
