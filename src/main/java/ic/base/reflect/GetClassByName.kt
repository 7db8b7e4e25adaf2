/*
 * Looks up a class by its fully qualified name through Class.forName, which also initializes the
 * class. A missing class can be reported three ways: as null, as NotExistsException, or as a
 * RuntimeException that names the class.
 */
package ic.base.reflect

import ic.base.throwables.NotExistsException

inline fun <Type : Any> getClassByNameOrNull (className: String): Class<Type>? = try {
    Class.forName(className) as Class<Type>
} catch (_: ClassNotFoundException) { null }


@Throws(NotExistsException::class)
inline fun <Type : Any> getClassByNameOrThrowNotExists (className: String): Class<Type> = getClassByNameOrNull<Type>(className) ?: throw NotExistsException


fun <Type : Any> getClassByName (className: String): Class<Type> = getClassByNameOrNull<Type>(className) ?: throw RuntimeException("className: $className")
