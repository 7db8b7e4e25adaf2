/*
 * Wraps a Bundle float array as a List or returns null; the fallback variant returns an empty List
 * instead.
 */
package ic.android.util.bundle.ext

import android.os.Bundle

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromFloat32Array

fun Bundle.getAsListOfFloat32OrNull(key: String): List<Float>? = getFloatArray(key)?.let { ListFromFloat32Array(it, true) }

fun Bundle.getAsListOfFloat32(key: String): List<Float> = getAsListOfFloat32OrNull(key) ?: List()
