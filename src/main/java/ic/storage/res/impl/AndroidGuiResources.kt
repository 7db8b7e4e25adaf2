/*
 * Loads a font from the app's assets, trying a .ttf file and then an .otf file under the given
 * folder.
 */
package ic.storage.res.impl

import android.graphics.Typeface
import ic.android.app.thisApp
import ic.gui.font.AndroidFont
import ic.gui.font.Font

/**
 * Reads fonts from the app's assets: path/fontName.ttf, then path/fontName.otf.
 */
object AndroidGuiResources : GuiResources {

	override fun getFontOrNull (path: String, fontName: String): Font? {
		// Trailing slashes are trimmed, so "fonts/" and "fonts" both give fonts/Title.ttf, and an
		// empty path looks at the assets root.
		val directory = path.trimEnd('/')
		for (extension in listOf("ttf", "otf")) {
			val assetPath = (if (directory.isEmpty()) "" else "$directory/") + fontName + "." + extension
			val typeface = try {
				Typeface.createFromAsset(thisApp.assets, assetPath)
			} catch (e: RuntimeException) {
				null
			}
			if (typeface != null) return AndroidFont(typeface)
		}
		return null
	}

}
