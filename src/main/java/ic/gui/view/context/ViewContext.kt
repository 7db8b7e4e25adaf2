/*
 * Root container that hosts a single view at global origin 0,0 and supplies its size. Opening
 * installs the view, and only after that do update requests run. updateView coalesces requests
 * into one UI-thread task. updateViewAtOnce runs an update immediately, cancelling any pending
 * task, or marks a rerun if an update is already in progress. A counter shared by every context
 * tracks pending scheduled updates.
 */
package ic.gui.view.context

import ic.design.task.Task
import ic.gui.adapters.ViewAdapters
import ic.gui.container.ViewContainer
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.update
import ic.parallel.funs.scheduleInUiThread

abstract class ViewContext: ViewScope, ViewContainer {

	protected abstract val adapters: ViewAdapters<*>

	abstract val isReady: Boolean
	protected abstract val rootWidth: Float
	protected abstract val rootHeight: Float


	internal val thisAdapters: ViewAdapters<*> get() = adapters


	override val isOpen: Boolean get() = view != null


	final override val globalX: Float get() = 0f

	final override val globalY: Float get() = 0f

	final override fun getLocalXOf(subview: View): Float = 0f

	final override fun getLocalYOf(subview: View): Float = 0f

	/**
	 * An infinite positive layoutWidth fills the root, so with rootWidth 360 it becomes 360. An
	 * infinite negative one shrinks to minWidth.
	 */
	final override fun getWidthOf(subview: View): Float = with (subview) {
		layoutWidth.let {
			if (it == Float.POSITIVE_INFINITY) rootWidth
			else if (it == Float.NEGATIVE_INFINITY) minWidth
			else it
		}
	}

	final override fun getHeightOf(subview: View): Float = with (subview) {
		layoutHeight.let {
			if (it == Float.POSITIVE_INFINITY) rootHeight
			else if (it == Float.NEGATIVE_INFINITY) minHeight
			else it
		}
	}

	protected open fun afterUpdate() {}

	private var isFullyOpen = false

	override fun openPhoneDialer(phoneNumber: String) = openUrl("tel:$phoneNumber")

	override fun openEmailSender(email: String) = openUrl("mailto:$email")

	override fun updateView() {
		// While a task is pending, further calls return early, so many requests produce one
		// update.
		if (isFullyOpen && !scheduleUpdateTask.isActive) {
			scheduledForUpdateCount += 1
			scheduleUpdateTask = scheduleInUiThread {
				scheduledForUpdateCount -= 1
				implUpdateView()
			}
		}
	}

	override fun updateViewAtOnce() {
		if (isFullyOpen) {
			// A request made during an update only sets the flag, so the running loop repeats
			// instead of nesting a call to update.
			if (isUpdating) {
				toUpdateAgain = true
			}
			else {
				if (scheduleUpdateTask.isActive) {
					scheduleUpdateTask.cancel()
					// A cancelled task never runs its own decrement, so the counter must be
					// lowered here to stay balanced.
					scheduledForUpdateCount -= 1
				}
				implUpdateView()
			}
		}
	}

	private fun implUpdateView() = view?.let { view ->
		do {
			// Clearing the flag before the pass means any requests raised during it cause exactly
			// one more pass.
			toUpdateAgain = false
			isUpdating = true
			view.update()
			afterUpdate()
			isUpdating = false
		} while (toUpdateAgain)
	}

	private var isUpdating = false
	private var toUpdateAgain = false
	private var scheduleUpdateTask: Task = Task.Inactive

	private var view: View? = null

	fun open(view: View) {
		this.view = view
		view.open(this, this)
		// This is set only after view.open returns, so update requests made while opening are
		// ignored.
		isFullyOpen = true
	}

	fun close() {
		isFullyOpen = false
		if (scheduleUpdateTask.isActive) {
			scheduleUpdateTask.cancel()
			scheduledForUpdateCount -= 1
		}
		// close must follow open, since the non-null assertion throws when no view is held.
		view!!.close()
		view = null
		isUpdating = false
	}

	companion object {
		/**
		 * This counter is shared by every ViewContext. isScheduledForUpdate is true while any of
		 * them has a scheduled update that has neither run nor been cancelled.
		 */
		private var scheduledForUpdateCount = 0
		internal fun isScheduledForUpdate(): Boolean {
			return scheduledForUpdateCount > 0
		}
	}

}
