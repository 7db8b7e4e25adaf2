/*
 * A documented marker with no parameters; with source retention it never appears in compiled
 * output or through reflection.
 */
package ic.base.annotations

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
	AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY,
	AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.VALUE_PARAMETER,
	AnnotationTarget.TYPE, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FIELD
)
annotation class NotEmpty
