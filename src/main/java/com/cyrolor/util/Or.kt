/*
 * Returns the first non-null supplier result, calling each only as needed.
 */
package com.cyrolor.util

fun <Value : Any> or(
    getValue1: () -> Value?,
    getValue2: () -> Value?,
    orElse: () -> Value
): Value = getValue1() ?: getValue2() ?: orElse()
