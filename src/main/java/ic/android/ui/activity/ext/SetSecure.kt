package ic.android.ui.activity.ext

import android.app.Activity
import android.view.WindowManager

/**
 * Предотвращает отображение скриншота в списке последних задач, а также снятие скриншота или записи
 * экрана.
 */
fun Activity.setSecure(isSecure: Boolean) {
	// The mask covers FLAG_SECURE only, so other window flags stay as they are.
	if (isSecure) window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) else window.setFlags(
		0, WindowManager.LayoutParams.FLAG_SECURE)
}
