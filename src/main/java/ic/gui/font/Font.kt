package ic.gui.font

/**
 * A typeface the text views draw with. Each platform gives its own kind (AndroidFont on Android).
 */
interface Font {

	companion object {

		val default : Font get() = AndroidFont.default

		val defaultBold : Font get() = AndroidFont.defaultBold

		@get:JvmName("getDefaultFont") val Default : Font get() = default

		@get:JvmName("getDefaultBoldFont") val DefaultBold : Font get() = defaultBold

	}

}
