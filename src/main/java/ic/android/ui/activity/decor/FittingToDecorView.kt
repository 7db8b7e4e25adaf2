/*
 * A FrameLayout that pads its top and bottom edges by the current system insets, with no
 * horizontal padding. On attach it applies the padding once and then updates it on every global
 * layout pass and, for an AbstractActivity host, on the impl's insets-changed actions. A Task
 * returned by attach holds that activity registration until detach cancels it and removes the
 * layout listener. Detach without a prior attach throws, because the task is read with !!.
 */
package ic.android.ui.activity.decor

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.view.ext.bottomInsetPx
import ic.android.ui.view.ext.topInsetPx
import ic.design.task.Task
import ic.ifaces.action.Action

class FittingToDecorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    private fun updatePadding() {
        setPadding(
            /* left =   */ 0,
            /* top =    */ topInsetPx,
            /* right =  */ 0,
            /* bottom = */ bottomInsetPx
        )
    }

    private var listenInsetsTask: Task? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fails with ClassCastException unless the context is an Activity.
        val activity = context as Activity
        updatePadding()
        val action = Action { updatePadding() }
        (activity as? AbstractActivity)?.impl?.apply {
            onInsetsChangedActions.addIfNotAlready(action)
        }
        // The task captures this attach's action, so cancelling removes exactly the instance added
        // above.
        listenInsetsTask = object : Task {
            private var isCanceled = false
            override val isActive get() = !isCanceled

            override fun cancel() {
                isCanceled = true
                (activity as? AbstractActivity)?.impl?.apply {
                    onInsetsChangedActions.removeIfExists(action)
                }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling unregisters the action; clearing the field lets the next attach create a
        // fresh task.
        listenInsetsTask!!.cancel()
        listenInsetsTask = null
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Built at construction time, before any attach, and shared by add and remove so that the
     * removal matches.
     */
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updatePadding()
    }

}
