/*
 * Wraps a Bundle double array as a List or returns null; the fallback variant returns an empty
 * List instead.
 */
package ic.android.util.bundle.ext

import android.os.Bundle

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromFloat64Array

fun Bundle.getAsListOfFloat64OrNull(key: String): List<Double>? = getDoubleArray(key)?.let { ListFromFloat64Array(it, true) }

fun Bundle.getAsListOfFloat64(key: String): List<Double> = getAsListOfFloat64OrNull(key) ?: List()
