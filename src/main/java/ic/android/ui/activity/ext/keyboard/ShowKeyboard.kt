/*
 * Shows the soft keyboard, skipping the request when an AbstractActivity's impl reports it already
 * shown. Other activities always get the request because their state is unknown. One variant
 * toggles soft input with forced and then implicit show flags, and the other asks the input method
 * manager to show it for a given view. Debug logging uses the same level-checked, mutex-guarded
 * helper.
 */
package ic.android.ui.activity.ext.keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import ic.android.ui.activity.AbstractActivity
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * The message is built only when Debug is enabled, and the logger must implement Mutable or the
 * cast throws.
 */
private inline fun logDebug (message: () -> String) {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (!logger.isLogLevelEnabled(level)) return
    val text = message()
    val mutex = (logger as Mutable).mutex
    mutex.seize()
    try {
        logger.implementLog(level, "ActivityImpl", text)
    } finally {
        mutex.release()
    }
}

fun Activity.showKeyboard() {
    if (this is AbstractActivity) {
        if (impl.isKeyboardShown) {
            logDebug { "$this showKeyboard Keyboard is already shown." }
            return
        }
        else logDebug { "$this showKeyboard Keyboard is hidden. Showing keyboard." }
    }
    else logDebug { "$this showKeyboard Previous keyboard state is unknown. Showing keyboard." }
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Two toggles are sent in turn, first with the forced show flag and then with the implicit
    // one.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
}

fun Activity.showKeyboard(view: View) {
    if (this is AbstractActivity) {
        if (impl.isKeyboardShown) {
            logDebug { "$this showKeyboard Keyboard is already shown." }
            return
        }
        else logDebug { "$this showKeyboard Keyboard is hidden. Showing keyboard." }
    }
    else logDebug { "$this showKeyboard Previous keyboard state is unknown. Showing keyboard." }
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Unlike the toggling variant, this requests the keyboard for this specific view with no
    // flags.
    inputMethodManager.showSoftInput(view, 0)
}
