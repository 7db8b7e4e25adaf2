/*
 * Appends the view as the container's last child, so it draws above the content and earlier
 * overlays.
 */
package ic.android.ui.activity.ext.overlays

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import ic.android.ui.activity.AbstractActivity

/**
 * Puts the view over the activity's content, filling it.
 */
fun Activity.addOverlayView (view: View) {
	// Same container choice as removeOverlayView.
	val container: ViewGroup =
		if (this is AbstractActivity) overlayContainerView
		else findViewById(android.R.id.content)
	container.addView(view, MATCH_PARENT, MATCH_PARENT)
}
