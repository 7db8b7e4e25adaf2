package ic.android.ui.activity

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.WindowCompat

/**
 * Draws under the status and navigation bars, which are made transparent. The content learns the
 * bars' sizes from the insets (impl.topInsetPx, impl.bottomInsetPx, onInsetsChanged).
 */
abstract class FullScreenActivity : BaseComponentActivity() {

	open val isOpen : Boolean get() = impl.isOpen

	@Suppress("DEPRECATION")
	override fun onCreate (stateBundle: Bundle?) {
		WindowCompat.setDecorFitsSystemWindows(window, false)
		window.statusBarColor = Color.TRANSPARENT
		window.navigationBarColor = Color.TRANSPARENT
		super.onCreate(stateBundle)
	}

}
