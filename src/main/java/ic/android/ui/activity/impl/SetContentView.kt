/*
 * Installs an activity's content view and attaches two listeners that track window insets, soft
 * keyboard visibility and root view size. On each detected change, ActivityImpl's stored fields
 * are updated first, so hooks read new values. Then the AbstractActivity hook runs, followed by
 * the registered actions or watchable subscribers. Insets use the hook, actions and
 * insetsWatchable. Keyboard changes use the hook and actions. Size changes use the hook and
 * sizeWatchable.
 */
package ic.android.ui.activity.impl

import android.graphics.Rect
import android.view.View
import ic.android.ui.activity.AbstractActivity
import ic.ifaces.mutable.Mutable
import ic.struct.collection.ext.copy.copyToList
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Writes a debug message to the global logger under the "ActivityImpl" tag
private inline fun logDebug(message: () -> Any?) {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val value = message()
        val text = if (value is Throwable) {
            "\n" + (value.message?.let { it + "\n" } ?: "") + value.stackTraceToString()
        } else {
            value.toString()
        }
        // The logger is cast to Mutable so that its mutex serializes implementLog calls; the
        // message lambda is only evaluated when Debug is enabled.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ActivityImpl", text)
        } finally {
            mutex.release()
        }
    }
}

internal fun ActivityImpl.setContentView(view: View): Unit = view.run {


    logDebug { "$activity setContentView" }
    superSetContentView(this)


    this.setOnApplyWindowInsetsListener { _, insets ->

        logDebug { "$activity onApplyWindowInsetsListener" }

        // Only the top and bottom system insets are compared, so a change in the left or right
        // inset alone triggers nothing.
        if (
            insets.systemWindowInsetTop != topInsetPx ||
            insets.systemWindowInsetBottom != bottomInsetPx
        ) {

            topInsetPx = insets.systemWindowInsetTop
            bottomInsetPx = insets.systemWindowInsetBottom

            logDebug { "$activity onInsetsChanged $topInsetPx $bottomInsetPx" }

            (activity as AbstractActivity).onInsetsChanged()
            // The actions are copied before they run, so an action that adds or removes actions
            // does not disturb this loop.
            val actions = onInsetsChangedActions.copyToList()
            for (index in 0L until actions.length) {
                actions.get(index).run()
            }
            insetsWatchable.notify(Unit)

        }

        // The insets are returned as received, without consuming them.
        insets

    }


    @Suppress("NAME_SHADOWING") val view = this
    // A single Rect is reused and refilled on every layout pass.
    val rect = Rect()

    viewTreeObserver.addOnGlobalLayoutListener {

        view.getWindowVisibleDisplayFrame(rect)
        val widthPx = view.rootView.width
        val heightPx = view.rootView.height
        // The part of the root view below the visible frame counts as the keyboard when it exceeds
        // 15% of the root height. For example, with a root of 2000 px and a frame bottom of 1200
        // px, the difference is 800, which is above 300, so the keyboard is shown.
        val heightDiff = (heightPx - rect.bottom).toDouble()

        if (heightDiff > heightPx * 0.15) {

            // isKeyboardShown makes the hook and actions fire only on a show/hide transition, not
            // on every layout pass.
            if (!isKeyboardShown) {

                logDebug { "$activity Keyboard show detected" }

                isKeyboardShown = true
                (activity as AbstractActivity).onKeyboardShown()
                val actions = onKeyboardStateChangedActions.copyToList()
                for (index in 0L until actions.length) {
                    actions.get(index).run()
                }

            }

        } else {

            if (isKeyboardShown) {

                logDebug { "$activity Keyboard hide detected" }

                isKeyboardShown = false
                (activity as AbstractActivity).onKeyboardHidden()
                val actions = onKeyboardStateChangedActions.copyToList()
                for (index in 0L until actions.length) {
                    actions.get(index).run()
                }

            }

        }


        // Size is taken from the root view and notified only when either dimension differs from
        // the stored one.
        if (
            widthPx != this@setContentView.widthPx ||
            heightPx != this@setContentView.heightPx
        ) {

            this@setContentView.widthPx = widthPx
            this@setContentView.heightPx = heightPx

            logDebug { "$activity onSizeChanged $widthPx $heightPx" }

            (activity as AbstractActivity).onSizeChanged()
            sizeWatchable.notify(Unit)

        }

    }


}
