/*
 * Wraps a Bundle long array as a List or returns null; the fallback variant returns an empty List.
 */
package ic.android.util.bundle.ext

import android.os.Bundle

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromInt64Array

fun Bundle.getAsListOfInt64OrNull(key: String): List<Long>? = getLongArray(key)?.let { ListFromInt64Array(it, true) }

fun Bundle.getAsListOfInt64(key: String): List<Long> = getAsListOfInt64OrNull(key) ?: List()
