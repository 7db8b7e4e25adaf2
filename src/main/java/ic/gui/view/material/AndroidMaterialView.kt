/*
 * Wraps a platform material view in a FrameLayout so it can serve as a cross-platform material
 * view. Shape, elevation and outline values are kept in dp in backing fields. Each of their
 * setters, and the bulk setMaterialParameters, ends by sending the full set to the inner view
 * through updateMaterialParameters, converted to pixels. The single child is passed on to the
 * inner view. The update action is only stored here and runs when callUpdateAction is called.
 */
package ic.gui.view.material

import android.content.Context
import android.widget.FrameLayout

import ic.android.system.screenDensityFactor
import ic.android.ui.view.group.ext.setSingleChildView
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

internal class AndroidMaterialView (
	context : Context
) :
	FrameLayout(context),
	AndroidView,
	MaterialView
{
	//<editor-fold desc="Fields">

	private var childField : ic.gui.view.View? = null

	// The inner view does the drawing and holds the child; init sizes it to fill this frame.
	private val innerView = ic.android.ui.view.material.MaterialView(context)

	// Starts as a do-nothing action, so callUpdateAction can be called before setUpdateAction.
	private var onUpdateAction : ic.ifaces.action.Action = DoNothingAction

	//</editor-fold>

	//<editor-fold desc="Implementation">

	override var widthDp = 0f

	override var heightDp = 0f

	override var weight = 1f

	override var horizontalAlign = ic.gui.align.center

	override var verticalAlign = ic.gui.align.center

	override fun setUpdateAction (action : Action) {
		onUpdateAction = action
	}

	override fun callUpdateAction () {
		onUpdateAction.run()
	}

	override var elevationDp = 0f
		set(value) {
			field = value
			// Elevation is rounded down to whole pixels before it is set, e.g. 3.7 dp at factor
			// 2.0 gives 7.4, truncated to 7.
			innerView.setElevation((value * screenDensityFactor).toInt().toFloat())
			// The values must be sent again because one argument is a flag that depends on whether
			// the elevation is positive.
			updateMaterialParameters()
		}

	private var topLeftCornerRadiusDpField = 0f

	override var topLeftCornerRadiusDp : Float; get() = topLeftCornerRadiusDpField; set(value) {topLeftCornerRadiusDpField = value; updateMaterialParameters()}

	private var topRightCornerRadiusDpField = 0f

	override var topRightCornerRadiusDp : Float; get() = topRightCornerRadiusDpField; set(value) {topRightCornerRadiusDpField = value; updateMaterialParameters()}

	private var bottomLeftCornerRadiusDpField = 0f

	override var bottomLeftCornerRadiusDp : Float; get() = bottomLeftCornerRadiusDpField; set(value) {bottomLeftCornerRadiusDpField = value; updateMaterialParameters()}

	private var bottomRightCornerRadiusDpField = 0f

	override var bottomRightCornerRadiusDp : Float; get() = bottomRightCornerRadiusDpField; set(value) {bottomRightCornerRadiusDpField = value; updateMaterialParameters()}

	override fun setMaterialParameters (
		elevation : Float,
		topLeftCornerRadius : Float,
		topRightCornerRadius : Float,
		bottomLeftCornerRadius : Float,
		bottomRightCornerRadius : Float,
		outlineThickness : Float,
		outlineColor : Int,
		outlineDashLength : Float
	) {
		// The elevationDp setter sends the parameters once already, with the old corner and
		// outline values. The other fields are written directly, so the call at the end sends the
		// new values just once more.
		this.elevationDp = elevation
		this.topLeftCornerRadiusDpField = topLeftCornerRadius
		this.topRightCornerRadiusDpField = topRightCornerRadius
		this.bottomLeftCornerRadiusDpField = bottomLeftCornerRadius
		this.bottomRightCornerRadiusDpField = bottomRightCornerRadius
		this.outlineThicknessDpField = outlineThickness
		this.outlineColorArgbField = outlineColor
		this.outlineDashLengthDpField = outlineDashLength
		updateMaterialParameters()
	}

	private var outlineThicknessDpField = 0f

	override var outlineThicknessDp : Float; get() = outlineThicknessDpField; set(value) {outlineThicknessDpField = value; updateMaterialParameters()}

	private var outlineColorArgbField = 0

	override var outlineColorArgb : Int; get() = outlineColorArgbField; set(value) {outlineColorArgbField = value; updateMaterialParameters()}

	private var outlineDashLengthDpField = 0f

	override var outlineDashLengthDp : Float; get() = outlineDashLengthDpField; set(value) {outlineDashLengthDpField = value; updateMaterialParameters()}

	// Infinite dp values are passed on as the limits of the Int range
	private fun updateMaterialParameters () {
		// Arguments in order: four corner radii, the elevation flag (all bits set when elevation
		// is positive, else 0), outline thickness, outline color, dash length. A finite dp value
		// is multiplied by the density factor and truncated, e.g. 8 dp at 2.75 gives 22 px and 1.5
		// dp gives 4.
		innerView.setMaterialParameters(
			when (topLeftCornerRadiusDpField) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (topLeftCornerRadiusDpField * ic.gui.dim.dp.screenDensityFactor).toInt()
			},
			when (topRightCornerRadiusDpField) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (topRightCornerRadiusDpField * ic.gui.dim.dp.screenDensityFactor).toInt()
			},
			when (bottomLeftCornerRadiusDpField) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (bottomLeftCornerRadiusDpField * ic.gui.dim.dp.screenDensityFactor).toInt()
			},
			when (bottomRightCornerRadiusDpField) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (bottomRightCornerRadiusDpField * ic.gui.dim.dp.screenDensityFactor).toInt()
			},
			if (elevationDp > 0f) 0xFFFFFFFFL.toInt() else 0L.toInt(),
			when (outlineThicknessDpField) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (outlineThicknessDpField * ic.gui.dim.dp.screenDensityFactor).toInt()
			},
			outlineColorArgbField,
			when (outlineDashLengthDpField) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (outlineDashLengthDpField * ic.gui.dim.dp.screenDensityFactor).toInt()
			}
		)
	}

	//</editor-fold>

	//<editor-fold desc="Child view">

	override var child : ic.gui.view.View
		get() = childField!!
		set(value) {
			// Setting the same child again (by ==) is skipped, so the inner view's child isn't
			// replaced for nothing. Reading child before the first set throws, since the getter
			// asserts non-null.
			if (value == this.childField) return

			this.childField = value
			// The child must also be an android.view.View, or this cast throws.
			innerView.setSingleChildView(value as android.view.View)
		}

	//</editor-fold>

	//<editor-fold desc="Init">

	init {
		// Clipping is turned off so the inner view's content, such as a shadow, may draw past this
		// frame's bounds.
		setClipToPadding(false)
		setClipChildren(false)
		// -1 for width and height is MATCH_PARENT, so the inner view fills the frame.
		addView(innerView, -1, -1)
	}

	//</editor-fold>

}
