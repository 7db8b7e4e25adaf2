/*
 * Runs the callback immediately, then again on every insets change of an AbstractActivity, and
 * returns a Task whose cancel unregisters it; on any other Activity the callback runs only once.
 */
package ic.android.ui.activity.ext.insets

import android.app.Activity
import ic.android.ui.activity.AbstractActivity
import ic.design.task.Task
import ic.ifaces.action.Action

fun Activity.listenInsets (onInsetsChanged: () -> Unit): Task {
	
	onInsetsChanged()
	
	val action = object : Action {
		override fun run () { onInsetsChanged() }
	}
	
	if (this is AbstractActivity) {
		this.impl.onInsetsChangedActions.addIfNotAlready(action)
	}
	
	return object : Task {
		private var isCanceled = false
		override val isActive get() = !isCanceled

		override fun cancel () {
			isCanceled = true
			if (this@listenInsets is AbstractActivity) {
				this@listenInsets.impl.onInsetsChangedActions.removeIfExists(action)
			}
		}
	}
	
}
