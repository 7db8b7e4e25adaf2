package ic.gui.touch

import ic.android.ui.touch.TouchHandler

/**
 * An Android view that takes part in the ic touch handling of the view group it is in.
 */
interface Touchable {

	val touchHandler : TouchHandler

}
