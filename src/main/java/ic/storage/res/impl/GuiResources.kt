package ic.storage.res.impl

import ic.gui.font.Font

/**
 * Fonts shipped with the app.
 */
interface GuiResources {

	/**
	 * The font file fontName under path, or null when there is none.
	 */
	fun getFontOrNull (path: String, fontName: String): Font?

}
