package ic.gui.font

import android.graphics.Typeface

/**
 * modifier is the Typeface style (Typeface.NORMAL, Typeface.BOLD, ...) passed with the typeface to
 * setTypeface.
 */
class AndroidFont (

	val androidTypeface : Typeface,

	val modifier : Int = Typeface.NORMAL

) : Font {

	companion object {

		val default = AndroidFont(Typeface.DEFAULT, Typeface.NORMAL)

		val defaultBold = AndroidFont(Typeface.DEFAULT, Typeface.BOLD)

	}

}
