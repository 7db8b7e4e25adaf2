package ic.parallel.mutex

/**
 * Marks a member that runs while its owner's mutex is already held by the caller.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
	AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY,
	AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.VALUE_PARAMETER,
	AnnotationTarget.TYPE, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FIELD
)
annotation class Synchronized
