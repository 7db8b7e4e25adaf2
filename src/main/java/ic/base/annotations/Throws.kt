package ic.base.annotations

import kotlin.reflect.KClass

/**
 * Documents the checked throwables a declaration may throw; unlike kotlin.jvm.Throws it leaves the
 * JVM signature alone.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
	AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY,
	AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.VALUE_PARAMETER,
	AnnotationTarget.TYPE, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FIELD
)
annotation class Throws (vararg val throwablesClasses: KClass<out Throwable>)
