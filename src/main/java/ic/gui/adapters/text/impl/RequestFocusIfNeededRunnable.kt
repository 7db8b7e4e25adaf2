/*
 * Runs a pending focus request at most once: while the shared flag is set, it clears the flag and
 * the editable's pending task, then requests focus and keyboard.
 */
package ic.gui.adapters.text.impl

import ic.android.ui.view.ext.requestFocusAndKeyboard
import kotlin.jvm.internal.Ref

class RequestFocusIfNeededRunnable(private val activeFlag: Ref.BooleanRef, private val editable: AndroidTextViewImplEditable): Runnable {

    override fun run() {
        if (activeFlag.element) {
            activeFlag.element = false
            editable.requestFocusDelayTask = null
            editable.requestFocusAndKeyboard()
        }
    }
}
