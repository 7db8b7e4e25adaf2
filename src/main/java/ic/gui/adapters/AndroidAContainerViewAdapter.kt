/*
 * Keeps an Android view group in step with a ContainerView's subviewsForDrawing. The subclass hook
 * runs first. Then any Android child that is not some drawn subview's impl is removed, and each
 * drawn subview is attached if absent and updated. A null container skips this syncing.
 */
package ic.gui.adapters

import ic.funs.effector.find.any
import android.view.ViewGroup
import ic.gui.adapters.impl.AndroidSubviewsContainer
import ic.gui.view.container.ContainerView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.ext.updateImpl

abstract class AndroidAContainerViewAdapter<
	View : ContainerView,
	Impl : android.view.View
> : AndroidViewAdapter<View, Impl>() {

	protected open fun updateAndroidViewGroup(view: View, impl: Impl) = Unit
	protected abstract val Impl.subviewsContainer: AndroidSubviewsContainer?

	final override fun View.updateAndroidView(androidView: Impl) {
		updateAndroidViewGroup(this, androidView)
		androidView.subviewsContainer?.also { subviewsContainer ->

			val viewGroup = subviewsContainer as ViewGroup

			// Removing unused subviews

			var index = 0
			// The index advances only when a child is kept. After removeViewAt, the next child
			// shifts into the same index, so incrementing there would skip it.
			while (index < viewGroup.childCount) {
				viewGroup.getChildAt(index).also { child ->
					val actuallyUsed = subviewsForDrawing.any {
						it.impl === child
					}
					if (actuallyUsed) {
						index++
					} else {
						viewGroup.removeViewAt(index)
					}
				}
			}

			// Adding and side-effecting used subviews

			subviewsForDrawing.forEach { child ->
				if (child is EmptyView && child.debugColor == null) return@forEach
				val childImpl = child.impl as android.view.View
				var childIsInTree = false
				for (childIndex in 0 until viewGroup.childCount) {
					if (viewGroup.getChildAt(childIndex) == childImpl) {
						childIsInTree = true
						break
					}
				}
				if (!childIsInTree) {
					// An Android view can have only one parent, so it is detached from any old
					// group first. Otherwise addView would fail.
					childImpl.parent.let { oldParent ->
						if (oldParent is ViewGroup) {
							oldParent.removeView(childImpl)
						}
					}
					subviewsContainer.addView(childImpl)
				}
				child.updateImpl()
			}
		}
	}

}
