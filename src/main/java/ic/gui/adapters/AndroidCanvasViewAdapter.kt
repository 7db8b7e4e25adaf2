/*
 * Gives a CanvasView an Android CanvasViewImpl built with this adapter's context. Updates after
 * creation do nothing.
 */
package ic.gui.adapters

import android.content.Context
import ic.gui.view.simple.canvas.CanvasView

class AndroidCanvasViewAdapter(override val androidContext: Context) : AndroidViewAdapter<CanvasView, android.view.View>() {

	override fun initAndroidView(view: CanvasView): android.view.View = CanvasViewImpl(view, androidContext)

	override fun CanvasView.updateAndroidView(androidView: android.view.View) = Unit

}
