package ic.android.ui.activity.ext.insets

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Tells the system what is under the status bar (top) and the navigation bar (bottom): on a light
 * decor the bars' icons are drawn dark.
 */
fun Activity.setDecorSettings (topDecorLight: Boolean, bottomDecorLight: Boolean) {
	val controller = WindowInsetsControllerCompat(window, window.decorView)
	controller.isAppearanceLightStatusBars = topDecorLight
	controller.isAppearanceLightNavigationBars = bottomDecorLight
}
