/*
 * Declares platform-neutral image view properties: scaling, image, tint as raw ARGB or Color,
 * antialiasing and external viewing.
 */
package ic.gui.view.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.view.simple.SimpleView

interface ImageView : SimpleView {

	var scaleMode : ScaleMode

	var image : Image?

	var tintColorArgb : Int?

	var tintColor : Color?

	var toUseAntialiasing : Boolean

	var isViewableExternally : Boolean

}
