/*
 * Single-method callback, usable as a lambda, that receives a changed snap position.
 */
package com.cyrolor.ui.components

fun interface OnSnapPositionChangeListener {

    fun onSnapPositionChange(position: Int)

}
