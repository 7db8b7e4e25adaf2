/*
 * Adapts an Activity to WindowScope: its size is the activity's pixel size divided by
 * screenDensityFactor, keyboard state is read from an AbstractActivity's impl, and overlay views
 * are added to or removed from the list passed in.
 */
package ic.android.ui.activity.ext

import android.app.Activity

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.size.widthPx
import ic.android.ui.activity.ext.size.heightPx
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.View
import ic.gui.view.context.AndroidViewContext
import ic.gui.window.scope.WindowScope
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.editable.EditableList

internal class ActivityWindowScope(
	override val sourceViewScope: AndroidViewContext,
	private val activity: Activity,
	private val overlayViews: EditableList<View>
) : WindowScope {

	/**
	 * For example, 1080 px with a factor of 2.75 gives about 392.7.
	 */
	override val width get() = activity.widthPx / screenDensityFactor
	override val height get() = activity.heightPx / screenDensityFactor

	override val isKeyboardShown: Boolean get() {
		// An activity that is not an AbstractActivity reports false.
		return (activity as? AbstractActivity)?.impl?.isKeyboardShown ?: false
	}

	override fun addOverlayView(view: View?) {

		// A null view is ignored.
		view ?: return

		overlayViews.add(view)

	}

	override fun removeOverlayView(view: View?) {

		view ?: return

		// Ищется именно тот же объект, а не равный ему
		for (index in 0 until overlayViews.length) {
			// Identity check, so an equal but distinct view is skipped.
			if (overlayViews.get(index) === view) {
				overlayViews.remove(index)
				return
			}
		}
		// Removing a view that is not in the list throws.
		throw RuntimeException()

	}

	override fun listenBackButtonBlocking(action: () -> Unit): Cancelable =
		activity.listenBackButtonBlocking(action)

	private var isClosed: Boolean = false
	override val isOpen get() = !isClosed

}
