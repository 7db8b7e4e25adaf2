/*
 * Setter-call form for this package's isLocationConfirmed field; assigns the value directly.
 */
package com.cyrolor.io.location

fun setLocationConfirmed(value: Boolean) {
    isLocationConfirmed = value
}
