/*
 * Writes a value of any type into a Bundle under a key. Registered serializers are tried first;
 * otherwise the runtime type selects a put method, arrays and collections are scanned to pick a
 * typed array, and unmatched values are stored as strings.
 */
package ic.android.util.bundle.ext

import android.os.Bundle
import android.os.Parcelable

import ic.android.util.bundle.serial.bundleSerializers
import ic.base.escape.skip.Skip
import ic.base.throwables.NotExistsException
import ic.funs.effector.find.atLeastOne
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.collection.ext.copy.toArray

import java.math.BigDecimal

fun Bundle.set(key : String, value : Any?) {
	// Registered serializers take precedence, the first one that accepts the value wins
	var isSerialized = false
	bundleSerializers.forEach { serializer ->
		try {
			serializer.serializeToBundle(this, key, value)
		} catch (e : NotExistsException) {
			// NotExistsException means this serializer does not handle the value, so the next one
			// is tried.
			return@forEach
		}
		isSerialized = true
		// The flag is set before Skip.instance is thrown, so the check below returns before the
		// type checks.
		throw Skip.instance
	}
	if (isSerialized) return
	if (value == null) {
		remove(key)
		return
	} else if (value is Int) {
		putInt(key, value)
		return
	} else if (value is Long) {
		putLong(key, value)
		return
	} else if (value is Float) {
		putFloat(key, value)
		return
	} else if (value is Double) {
		putDouble(key, value)
		return
	} else if (value is Boolean) {
		putBoolean(key, value)
		return
	} else if (value is String) {
		putString(key, value)
		return
	} else if (value is Bundle) {
		putBundle(key, value)
		return
	} else if (value is Parcelable) {
		putParcelable(key, value)
		return
	} else if (value is BigDecimal) {
		putString(key, value.toString())
		return
	} else if (value is ByteArray) {
		putByteArray(key, value)
		return
	} else if (value is LongArray) {
		putLongArray(key, value)
		return
	} else if (value is Array<*>) {
		// all is true for an empty array, so it becomes an empty Parcelable array; null elements
		// fail this test and can only match the String test.
		val isArrayOfParcelables = value.all { element -> element is Parcelable }
		if (isArrayOfParcelables) {
			@Suppress("UNCHECKED_CAST")
			putParcelableArray(key, (value as Array<Parcelable>))
		} else if (value.all { element -> element == null || element is String }) {
			putStringArray(key, Array(value.size) { index -> value[index] as String? })
		} else {
			throw RuntimeException("value: $value")
		}
		return
	} else if (value is Collection<*>) {
		// An empty collection passes the first test and becomes an empty Parcelable array; [null,
		// "a"] fails the numeric tests and becomes a String array.
		if (
			value.atLeastOne { element ->
				element !is Parcelable
			}.not()
		) {
			val list = value.copyToList()
			putParcelableArray(key, Array(list.length.toInt()) { index -> list.get(index.toLong()) as Parcelable })
		} else if (
			value.atLeastOne { element ->
				element !is Long
			}.not()
		) {
			@Suppress("UNCHECKED_CAST")
			putLongArray(key, (value as Collection<Long>).toArray())
		} else if (
			value.atLeastOne { element ->
				element !is Float
			}.not()
		) {
			@Suppress("UNCHECKED_CAST")
			putFloatArray(key, (value as Collection<Float>).toArray())
		} else if (
			value.atLeastOne { element ->
				element !is Double
			}.not()
		) {
			@Suppress("UNCHECKED_CAST")
			putDoubleArray(key, (value as Collection<Double>).toArray())
		} else if (
			value.atLeastOne { element ->
				!(element == null || element is String)
			}.not()
		) {
			val list = value.copyToList()
			putStringArray(key, Array(list.length.toInt()) { index -> list.get(index.toLong()) as String? })
		} else {
			throw RuntimeException("value: $value")
		}
		return
	} else {
		// Unmatched types such as a Short 5 are stored as the string "5".
		putString(key, value.toString())
	}
}
