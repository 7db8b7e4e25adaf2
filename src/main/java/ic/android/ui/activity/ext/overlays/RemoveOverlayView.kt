/*
 * Takes an overlay view out of the container addOverlayView put it in.
 */
package ic.android.ui.activity.ext.overlays

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ic.android.ui.activity.AbstractActivity

fun Activity.removeOverlayView (view: View) {
	// Must match addOverlayView's choice of container.
	val container: ViewGroup =
		if (this is AbstractActivity) overlayContainerView
		else findViewById(android.R.id.content)
	container.removeView(view)
}
