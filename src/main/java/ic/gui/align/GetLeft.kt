/*
 * Returns the left alignment value through a function call.
 */
package ic.gui.align

fun getLeft() = left
