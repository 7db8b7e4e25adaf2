package ic.base.escape.skip

/**
 * Marks a lambda or a declaration that may throw [Skip].
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
	AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY,
	AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE,
	AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.CONSTRUCTOR
)
annotation class Skippable
