/*
 * Finds a Kotlin object singleton by class name by reading its static INSTANCE field. A missing
 * class or field yields null, and the other variants turn that null into NotExistsException or
 * into a RuntimeException that carries the name.
 */
package ic.base.reflect

import ic.base.throwables.NotExistsException

fun <Type : Any> getObjectByNameOrNull (className: String): Type? = getClassByNameOrNull<Any>(className)?.let { objectClass ->
    val fieldName = "INSTANCE"
    objectClass.getStaticFields()[fieldName]?.get() as Type?
}


@Throws(NotExistsException::class)
inline fun <Type : Any> getObjectByNameOrThrowNotExists (className: String): Type = getObjectByNameOrNull<Type>(className) ?: throw NotExistsException


fun <Type : Any> getObjectByName (className: String): Type = getObjectByNameOrNull<Type>(className) ?: throw RuntimeException("className: $className")
