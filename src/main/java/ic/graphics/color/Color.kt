/*
 * Represents a color as one packed 32-bit ARGB Int, with alpha in the top byte followed by red,
 * green and blue. Because the constructor is internal, code outside the module builds colors
 * through the Color factory functions, which pack components into this layout. The companion holds
 * named presets given as float components in the range 0 to 1.
 */
package ic.graphics.color

import ic.base.prim.int32.ext.asFixedSizeHexString

@JvmInline
value class Color internal constructor (val argb: Int) {
    
    
    companion object {
        
        val Transparent = Color(0f, 0f, 0f, 0f)
        /**
         * Half-alpha versions of black and white. MoreTransparentBlack and LessTransparentBlack
         * differ only in using alpha 0.25 and 0.75.
         */
        val TransparentBlack = Color(0f, 0f, 0f, 0.5f)
        val TransparentWhite = Color(1f, 1f, 1f, 0.5f)
        val MoreTransparentBlack = Color(0f, 0f, 0f, 0.25f)
        val LessTransparentBlack = Color(0f, 0f, 0f, 0.75f)
        val TransparentGray = Color(0.5f, 0.5f, 0.5f, 0.5f)
        
        val Black = Color(0f, 0f, 0f, 1f)
        val White = Color(1f, 1f, 1f, 1f)
        val Gray = Color(0.5f, 0.5f, 0.5f, 1f)
        val DarkerGray = Color(0.125f, 0.125f, 0.125f, 1f)
        val DarkGray = Color(0.25f, 0.25f, 0.25f, 1f)
        val LightGray = Color(0.75f, 0.75f, 0.75f, 1f)
        val LighterGray = Color(0.875f, 0.875f, 0.875f, 1f)
        val EvenLighterGray = Color(0.9375f, 0.9375f, 0.9375f, 1f)
        
        val Red = Color(1f, 0f, 0f, 1f)
        val Green = Color(0f, 1f, 0f, 1f)
        val Blue = Color(0f, 0f, 1f, 1f)
        val Yellow = Color(1f, 1f, 0f, 1f)
        val Cyan = Color(0f, 1f, 1f, 1f)
        val Magenta = Color(1f, 0f, 1f, 1f)
        val Orange = Color(1f, 0.5f, 0f, 1f)
        val Pink = Color(1f, 0.5f, 0.5f, 1f)
        
        /**
         * Lowercase getters under fixed JVM names, each returning the capitalized constant above,
         * for callers written against these names.
         */
        @get:JvmName("transparent") val transparent get() = Transparent
        @get:JvmName("moreTransparentBlack") val moreTransparentBlack get() = MoreTransparentBlack
        @get:JvmName("black") val black get() = Black
        @get:JvmName("white") val white get() = White
        @get:JvmName("gray") val gray get() = Gray
        @get:JvmName("lighterGray") val lighterGray get() = LighterGray
        @get:JvmName("red") val red get() = Red
        
        val SkyBlue = Color(0f, 0.5f, 1f, 1f)
        val CalmGreen = Color(0.25f, 0.75f, 0.25f, 1f)
        val LightCalmGreen = Color(0.5f, 0.875f, 0.5f, 1f)
        val LightSkyBlue = Color(0.5f, 0.75f, 1f, 1f)
        val LighterSkyBlue = Color(0.75f, 0.875f, 1f, 1f)
        
    }
    
    /**
     * Prints '#' followed by the hex string of the whole ARGB value from asFixedSizeHexString, so
     * the alpha digits come first.
     */
    override fun toString() = "#" + argb.asFixedSizeHexString
    
    
}
