/*
 * Keeps process-wide GUI state tied to one Activity. setGlobalActivity stores the activity and
 * builds a scope whose context is that activity, with zero decor heights and a no-op redraw.
 * Passing null clears both, after which getGlobalGuiScope and setGlobalView throw. The saved-state
 * slot has its own flag, so a stored null can be told apart from nothing stored.
 */
package ic.gui.scope.global

import android.app.Activity
import android.content.Context

import ic.gui.scope.AndroidGuiScope
import ic.gui.scope.GuiScope
import ic.gui.view.View

private var globalActivity : Activity? = null


fun setGlobalActivity (activity: Activity?) {

	globalActivity = activity

	contextField  = if (activity != null) {
		activity.let { activityContext -> object : AndroidGuiScope {
			override val context : Context get() = activityContext
			override val topDecorHeight = 0f
			override val bottomDecorHeight = topDecorHeight
			override fun redraw() {}
		}}
	} else null

}


private var contextField : GuiScope? = null

fun getGlobalGuiScope() : GuiScope = contextField!!


private var hasSavedGlobalState = false
private var savedGlobalState : Any? = null
fun getHasSavedGlobalState() = hasSavedGlobalState
fun setHasSavedGlobalState (value: Boolean) { hasSavedGlobalState = value }
fun getSavedGlobalState() = savedGlobalState
fun setSavedGlobalState (value: Any?) { savedGlobalState = value }

fun setGlobalView (view: View) {
	globalActivity!!.setContentView(view as android.view.View)
}
