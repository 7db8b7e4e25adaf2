/*
 * An Android frame layout that hosts the implementation views of a ContainerView's subviews. It
 * can skip drawing into a blur canvas. When manual drawing is on, it draws only on-screen
 * subviews, in the order given by the container's drawing list.
 */
package ic.gui.adapters.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas

import ic.android.ui.view.blur.BlurViewCanvas
import ic.android.ui.view.manualdraw.ManualDrawFrameLayout
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.context.ViewContext
import ic.gui.view.ext.isOnScreen
import ic.struct.list.List

@SuppressLint("ViewConstructor")
abstract class AndroidSubviewsContainer (context: Context): ManualDrawFrameLayout(context) {


	abstract val icView : ContainerView


	override fun dispatchDraw (canvas: Canvas) {
		// A container marked as excluded from blur draws nothing into the blur canvas, so its
		// children are left out of the blurred image.
		if (canvas is BlurViewCanvas && icView.toExcludeFromBlur) return
		super.dispatchDraw(canvas)
	}


	override val isManualDrawEnabled: Boolean get() {
		// Manual drawing is turned off outside an Activity and while a view update is scheduled,
		// so the regular child drawing is used then.
		if (context !is Activity) return false
		if (ViewContext.isScheduledForUpdate()) return false
		return icView.isManualDrawEnabled
	}


	override fun drawManually (canvas: Canvas) {
		val subviews : List<View> = icView.subviewsForDrawing
		for (i in 0L until subviews.length) {
			val subview = subviews[i]
			if (subview.isOnScreen()) {
				// Each subview's impl must be an Android View for this cast to succeed.
				drawChild(canvas, subview.impl as android.view.View, drawingTime)
			}
		}

	}


}
