/*
 * Turns a childless view into a click target. Its top-priority touch handler forwards primary and
 * secondary clicks, and their enabled checks, to abstract members that subclasses supply. After
 * each primary click it returns the subclass's touch directive.
 */
package ic.gui.view.container.empty.touch

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchDirective
import ic.gui.touch.click.ClickHandler
import ic.gui.view.container.empty.EmptyView

abstract class ClickableView : EmptyView() {

	protected abstract val clickTouchDirective: TouchDirective

	protected abstract val isClickEnabled: Boolean

	protected abstract fun onClick ()

	/**
	 * The handler accepts every touch it is given, so only the view's own rectangle check limits
	 * where clicks land.
	 */
	protected override val topPriorityTouchHandler = object : ClickHandler() {

		// This is null when the view has no touch debug name; otherwise it is that name with a
		// ClickHandler suffix.
		override val debugName get() = this@ClickableView.touchDebugName?.let { "$it.ClickHandler" }

		override fun isClickEnabled() = this@ClickableView.isClickEnabled

		override fun onClick (): TouchDirective {
			this@ClickableView.onClick()
			return this@ClickableView.clickTouchDirective
		}

		override fun isSecondaryClickEnabled() = this@ClickableView.isSecondaryClickEnabled

		override fun onSecondaryClick () {
			this@ClickableView.onSecondaryClick()
		}

		override fun isInTouchableArea(event: HasGlobalPosition) = true

	}


	protected abstract val isSecondaryClickEnabled: Boolean

	protected abstract fun onSecondaryClick ()


	override fun isInTouchableArea(event: HasGlobalPosition) = isInRect(event)

	/**
	 * A zero intrinsic minimum size lets the view shrink to nothing unless its layout sizes it
	 * otherwise.
	 */
	override val intrinsicMinWidth get() = 0f

	override val intrinsicMinHeight get() = 0f

}
