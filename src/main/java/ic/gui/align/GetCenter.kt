/*
 * Returns the center alignment value through a function call.
 */
package ic.gui.align

fun getCenter() = center
