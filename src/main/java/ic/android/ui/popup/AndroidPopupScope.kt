package ic.android.ui.popup

import android.app.Activity
import android.view.ViewGroup
import ic.android.ui.view.scope.AndroidViewScope

/**
 * Where a popup's view lives: the activity, the container the view goes into, and the way to close
 * the popup.
 */
class AndroidPopupScope (

	val activity: Activity,

	override val parentView: ViewGroup,

	private val close: () -> Unit

) : AndroidViewScope {

	override val context get() = activity

	fun closePopup() = close()

}
