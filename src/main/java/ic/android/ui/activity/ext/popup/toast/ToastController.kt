package ic.android.ui.activity.ext.popup.toast

import ic.android.ui.view.scope.AndroidViewScope

/**
 * Makes the view a toast shows.
 */
interface ToastController {

	fun createView (viewScope: AndroidViewScope) : android.view.View

}
