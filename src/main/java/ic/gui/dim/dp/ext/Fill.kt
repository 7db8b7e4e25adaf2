/*
 * Alias of ByContainer, the size that fills what the container gives.
 */
package ic.gui.dim.dp.ext

import ic.gui.dim.dp.ByContainer

const val Fill = ByContainer
