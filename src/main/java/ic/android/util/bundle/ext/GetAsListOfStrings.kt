/*
 * Wraps a Bundle string array as a List or returns null; the fallback variant returns an empty
 * List.
 */
package ic.android.util.bundle.ext

import android.os.Bundle

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

fun Bundle.getAsListOfStringsOrNull(key: String): List<String>? = getStringArray(key)?.let { ListFromArray(it, true) }

fun Bundle.getAsListOfStrings(key: String): List<String> = getAsListOfStringsOrNull(key) ?: List()
