/*
 * Reads a Bundle long array as a FiniteSet and falls back to the empty set when the key yields no
 * array.
 */
package ic.android.util.bundle.ext

import android.os.Bundle

import ic.base.arr.ext.toFiniteSet
import ic.struct.set.finite.FiniteSet
import ic.struct.set.finite.empty.EmptyFiniteSet

fun Bundle.getAsFiniteSetOfInt64OrNull(key: String): FiniteSet<Long>? = getLongArray(key)?.toFiniteSet()

fun Bundle.getAsFiniteSetOfInt64(key: String): FiniteSet<Long> = getAsFiniteSetOfInt64OrNull(key) ?: EmptyFiniteSet as FiniteSet<Long>
