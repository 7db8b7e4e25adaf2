package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

private class BottomBarButtonImageView (
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val scaleMode: ScaleMode,
	override val image: Image,
	override val toUseAntialiasing: Boolean,
	private val contentColor: () -> Color
) :
	ImageView()
{

	/**
	 * Tint is read from contentColor on every access, so the icon follows selection without
	 * rebuilding the view.
	 */
	override val tint get() = contentColor ()

}
