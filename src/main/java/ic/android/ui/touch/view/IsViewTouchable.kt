package ic.android.ui.touch.view

import android.view.View

/**
 * Whether the view takes touches at all: shown on screen and enabled.
 */
val View.isViewTouchable : Boolean get() = isShown && isEnabled
