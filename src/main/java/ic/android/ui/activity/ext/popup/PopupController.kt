package ic.android.ui.activity.ext.popup

import android.view.View
import ic.android.ui.popup.AndroidPopupScope

/**
 * Makes and follows the view of a popup shown over an activity. onClose comes when the popup
 * starts closing (byUser for the back button, a tap outside or a drag down), destroyView once it
 * is hidden.
 */
interface PopupController {

	fun AndroidPopupScope.createView() : View

	fun AndroidPopupScope.onOpen (view: View)

	fun AndroidPopupScope.onClose (view: View, byUser: Boolean)

	fun AndroidPopupScope.destroyView (view: View)

}
