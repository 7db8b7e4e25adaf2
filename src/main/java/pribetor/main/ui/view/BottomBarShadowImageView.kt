package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

private class BottomBarShadowImageView (
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val scaleMode: ScaleMode,
	override val image: Image,
	override val tint: Color?,
	override val toUseAntialiasing: Boolean,
	override val toExcludeFromBlur: Boolean
) :
	ImageView()
{

	/**
	 * Opacity is pinned to 1; image, tint, scaling and antialiasing come from the constructor and
	 * stay fixed.
	 */
	override val opacity get() = 1f

}
