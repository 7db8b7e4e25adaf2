package ic.android.ui.view.trans

import android.view.View
import ic.base.vectors.int32vector2.Int32Vector2
import ic.ifaces.cancelable.Cancelable

/**
 * How a view enters and leaves a container whose area has the given size in pixels.
 */
interface AndroidViewTransition {

	fun implementOpenTransition (view: View, viewAreaSize: Int32Vector2)

	/**
	 * Calls onComplete once the view may be removed. Returns the running transition, or null when
	 * onComplete has already been called.
	 */
	fun implementCloseTransition (view: View, viewAreaSize: Int32Vector2, onComplete: () -> Unit) : Cancelable?

	/**
	 * The view appears and disappears at once.
	 */
	object None : AndroidViewTransition {

		override fun implementOpenTransition (view: View, viewAreaSize: Int32Vector2) {}

		override fun implementCloseTransition (view: View, viewAreaSize: Int32Vector2, onComplete: () -> Unit) : Cancelable? {
			onComplete()
			return null
		}

	}

}
