package ic.base.reflect

/**
 * The class's static fields by name.
 */
internal fun Class<*>.getStaticFields() : StaticFields = StaticFields(this)
