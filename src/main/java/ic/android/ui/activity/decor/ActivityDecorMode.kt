/*
 * Describes a system bar as transparent, as a solid colour whose isLight defaults from that
 * colour's lightness, or as hidden with isLight false.
 */
package ic.android.ui.activity.decor

import ic.android.graphics.util.isColorLight

abstract class ActivityDecorMode private constructor(val isLight: Boolean) {

    class Transparent(isLight: Boolean) : ActivityDecorMode(isLight)

    class Solid(
        val color: Int,
        isLight: Boolean = color.isColorLight,
        val elevationPx: Int = 0
    ) : ActivityDecorMode(isLight)

    object Hidden : ActivityDecorMode(false)

}
