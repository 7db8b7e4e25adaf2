package ic.base.reflect

/**
 * The class's static methods, looked up by name and parameter classes.
 */
internal fun Class<*>.getStaticMethods() : StaticMethodsOfClass = StaticMethodsOfClass(this)
