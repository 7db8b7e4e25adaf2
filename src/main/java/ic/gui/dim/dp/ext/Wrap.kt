/*
 * Alias of ByContent, the size that wraps the view's content.
 */
package ic.gui.dim.dp.ext

import ic.gui.dim.dp.ByContent

const val Wrap = ByContent
