/*
 * Builds an object from a JsonObject using its "className" key. The class must implement
 * JsonSerializable and may redirect to another class. The code first tries a static
 * parseFromJsonObject method and otherwise a constructor. Both take JsonObject followed by
 * argClasses, with jsonObject passed first.
 */
package ic.serial.json.ext

import ic.base.reflect.getClassByName
import ic.base.reflect.getStaticFields
import ic.base.reflect.getStaticMethods
import ic.base.reflect.instantiateOrThrowNotExists
import ic.base.throwables.NotExistsException
import ic.serial.json.JsonSerializable
import ic.struct.list.List
import ic.struct.list.ext.plus
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

fun <Type> JsonSerializable.Companion.parseFromJsonObject(
		jsonObject: JsonObject,
		argClasses: List<Class<*>>,
		args: List<Any?>,
): Type {

	// A missing className key raises a RuntimeException that names the key.
	val className = jsonObject.getAsStringOrNull("className") ?: throw RuntimeException(
		"key: className"
	)

	var classToInstantiate = getClassByName<Any>(className)

	// Classes that do not implement JsonSerializable are rejected before any reflective call.
	if (!JsonSerializable::class.java.isAssignableFrom(classToInstantiate)) throw RuntimeException(
		"className: $className"
	)

	// A class may redirect deserialization to another class by name
	classToInstantiate.getStaticFields()["SERIALIZABLE_CLASS_TO_INSTANTIATE"]?.let {
		// The static field's value must be a String holding a class name.
		classToInstantiate = getClassByName<Any>(it.get() as String)
	}

	// For example, argClasses [Context] gives the lookup signature (JsonObject, Context).
	val allArgClasses = List<Class<*>>(
		JsonObject::class.java,
	) + argClasses

	val allArgs = List<Any?>(
		jsonObject
	) + args

	// List lengths are Long and are converted with toInt for the reflective varargs.
	val allArgClassesArray = Array<Class<*>>(allArgClasses.length.toInt()) { allArgClasses.get(it.toLong()) }

	val manualDeserializer = classToInstantiate.getStaticMethods().get("parseFromJsonObject", *allArgClassesArray)

	if (manualDeserializer != null) {
		val allArgsArray = Array<Any?>(allArgs.length.toInt()) { allArgs.get(it.toLong()) }
		// The static method's return value is cast to Type unchecked.
		return manualDeserializer(*allArgsArray) as Type
	}

	try {
		return classToInstantiate.instantiateOrThrowNotExists(
			allArgClasses,
			allArgs
		) as Type
	}
	catch (e: NotExistsException) {
		// A missing matching constructor surfaces as an unchecked RuntimeException.
		throw RuntimeException(e)
	}

}

fun <Type> JsonSerializable.Companion.parseFromJsonObject(icObject: JsonObject): Type {
	// With no extra arguments, the lookup signature is just (JsonObject).
	return parseFromJsonObject(
		icObject,
		argClasses = List(),
		args = List()
	)
}
