/*
 * Shows a bottom confirmation popup for deleting the user's account and runs the deletion off the
 * UI thread. A tick box sets isUserAgree, which switches both the tick box image and whether the
 * delete button is active. Clicking delete shows a waiting popup, runs deleteAccount on a pooled
 * thread, and posts the result back to the UI thread. There it closes the waiting popup and either
 * navigates to auth or shows an error toast. A CloseableTaskScope plus the Task stored in
 * deleteAccountTask let onClose cancel the work so that no late result touches a closed popup.
 */
package com.cyrolor.ui.profile.delete

import com.cyrolor.R
import com.cyrolor.io.account.deleteAccount
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorRed
import com.cyrolor.ui.common.popups.withiconandbuttons.Button
import com.cyrolor.ui.common.popups.yesno.YesNoBottomPopup
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.common.view.ButtonState
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * goToAuth runs after a successful deletion. showWaitingPopup is called once per started deletion,
 * and the Closeable it returns is closed on every outcome and on cancel.
 */
class DeleteProfilePopup (goToAuth: () -> Unit, showWaitingPopup: () -> Closeable) : YesNoBottomPopup(
    toShowHandle = true,
    image = getResImage(R.drawable.largeicon_warning),
    titleText = "${getResString(R.string.attention1)}!",
    messageText = getResString(R.string.deleteAccountExplanation)
) {

    /**
     * Non-null only while a deletion is in flight. It blocks a second deletion from starting on
     * repeated clicks and is what onClose cancels. It is cleared on the UI thread when the work
     * finishes, and also in onClose.
     */
    private var deleteAccountTask: Cancelable? = null

    override val yesButtons: List<Button> = List(
        object : Button(
            text = getResString(R.string.deleteMyData),
            color = pribeTorRed,
            toCloseOnClick = false
        ) {

            // Read as a getter, so the button follows isUserAgree each time the views refresh:
            // Inactive until the user ticks the agreement box.
            override val state: ButtonState
                get() = if (isUserAgree) ButtonState.Active else ButtonState.Inactive

            override fun onClick() {
                // A click while a deletion is already running does nothing.
                if (deleteAccountTask == null) {
                    val closeable = showWaitingPopup()

                    // Every UI callback below checks taskScope.isOpen, so once cancel closes the
                    // scope, results that arrive later are dropped.
                    val taskScope = CloseableTaskScope()
                    // Read by the Task's isActive. It is set false either by the finally block
                    // below, through the UI thread, or directly by cancel.
                    var isTaskActive = true

                    val thread = GlobalThreadPool.newThread {
                        try {
                            try {
                                // Blocking network call, made on the background thread rather than
                                // the UI thread.
                                deleteAccount()
                                // If the popup was already closed, no UI work is posted at all.
                                if (taskScope.isOpen) {
                                    var isNotified = false
                                    // The posted block needs its own Cancelable to unregister
                                    // itself, so the variable is declared before the assignment
                                    // and filled by doInUiThread's return value.
                                    lateinit var task: Cancelable
                                    task = doInUiThread {
                                        // Waits until the task has been registered in the scope
                                        while (!isNotified) {
                                            sleep(16)
                                        }
                                        // Checked again because the scope may have been closed
                                        // between posting and running.
                                        if (taskScope.isOpen) {
                                            taskScope.notifyTaskFinished(task)
                                            // Cleared before close(), so that the onClose reached
                                            // from closing this popup finds no task to cancel.
                                            deleteAccountTask = null
                                            closeable.close()
                                            close()
                                            // Navigation happens last, after both popups are
                                            // closed.
                                            goToAuth()
                                        }
                                    }
                                    // Registers the posted block with the scope so that closing
                                    // the scope can cancel it. Only after this does isNotified
                                    // release the busy wait above.
                                    taskScope.notifyTaskStarted(task)
                                    isNotified = true
                                }
                            } catch (ioException: IoException) {
                                // On a connection failure the popup stays open and
                                // deleteAccountTask is cleared, so the user can press delete again
                                // to retry.
                                if (taskScope.isOpen) {
                                    var isNotified = false
                                    lateinit var task: Cancelable
                                    task = doInUiThread {
                                        while (!isNotified) {
                                            sleep(16)
                                        }
                                        if (taskScope.isOpen) {
                                            taskScope.notifyTaskFinished(task)
                                            deleteAccountTask = null
                                            closeable.close()
                                            showErrorToast(getResString(R.string.connectionError))
                                        }
                                    }
                                    taskScope.notifyTaskStarted(task)
                                    isNotified = true
                                }
                            } catch (userToBeDisplayedException: MessageException) {
                                // Shows the exception's own message as the toast text instead of a
                                // fixed string.
                                if (taskScope.isOpen) {
                                    var isNotified = false
                                    lateinit var task: Cancelable
                                    task = doInUiThread {
                                        while (!isNotified) {
                                            sleep(16)
                                        }
                                        if (taskScope.isOpen) {
                                            taskScope.notifyTaskFinished(task)
                                            deleteAccountTask = null
                                            closeable.close()
                                            showErrorToast(userToBeDisplayedException.message)
                                        }
                                    }
                                    taskScope.notifyTaskStarted(task)
                                    isNotified = true
                                }
                            } catch (exception: Exception) {
                                // Any other exception is logged as a Warning under the tag
                                // "Uncaught" before the generic server error toast is shown.
                                val logger = globalLogger
                                if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                                    val exceptionMessage = exception.message
                                    // A leading newline, then the message plus a newline if one
                                    // exists, then the stack trace. For example, message "timeout"
                                    // gives "\ntimeout\n<trace>", and a null message gives
                                    // "\n<trace>".
                                    val logMessage = "\n" + (if (exceptionMessage == null) "" else exceptionMessage + "\n") + exception.stackTraceToString()
                                    val mutex = logger.mutex
                                    // The logger's mutex is held around implementLog and released
                                    // in finally, even if logging throws.
                                    mutex.seize()
                                    try {
                                        logger.implementLog(LogLevel.Warning, "Uncaught", logMessage)
                                    } finally {
                                        mutex.release()
                                    }
                                }
                                if (taskScope.isOpen) {
                                    var isNotified = false
                                    lateinit var task: Cancelable
                                    task = doInUiThread {
                                        while (!isNotified) {
                                            sleep(16)
                                        }
                                        if (taskScope.isOpen) {
                                            taskScope.notifyTaskFinished(task)
                                            deleteAccountTask = null
                                            closeable.close()
                                            showErrorToast(getResString(R.string.serverError))
                                        }
                                    }
                                    taskScope.notifyTaskStarted(task)
                                    isNotified = true
                                }
                            }
                        } finally {
                            // Runs on every outcome, including an outcome where nothing was posted
                            // because the scope had closed. The write is routed through the UI
                            // thread.
                            doInUiThread {
                                isTaskActive = false
                            }
                        }
                    }

                    // Wraps the thread and scope in a Task, so the popup can query isActive and
                    // cancel without knowing about either.
                    this@DeleteProfilePopup.deleteAccountTask = object : Task {

                        override val isActive: Boolean
                            get() = isTaskActive

                        // Stops the background thread and closes its scope
                        override fun cancel() {
                            try {
                                // A NotNeededException from the stop call is swallowed, so the
                                // scope, the waiting popup and the flag are still cleaned up.
                                thread.stopNonBlockingOrThrow()
                            } catch (notNeeded: NotNeededException) {}
                            // Closing the scope makes any already-posted result block skip its
                            // work through the isOpen checks.
                            taskScope.close()
                            closeable.close()
                            isTaskActive = false
                        }

                    }
                }
            }
        }
    )

    /**
     * toCloseOnClick is false, so closing is done explicitly in onClick. It goes through onClose,
     * which cancels any running deletion.
     */
    override val noButton: Button = object : Button(
        text = getResString(R.string.cancel2),
        color = pribeTorRed,
        toCloseOnClick = false
    ) {

        // Always active, so the user can back out even mid-deletion.
        override val state: ButtonState
            get() = ButtonState.Active

        override fun onClick() {
            close()
        }
    }

    /**
     * Toggled only by the tick box click. Both the delete button state and the tick box image read
     * it on each refresh.
     */
    private var isUserAgree: Boolean = false

    /**
     * Builds the row under the message: a tick box made of a clickable view stacked with an image,
     * a 10-unit gap, then the agreement text.
     */
    override fun initViewUnderText(): RowView {
        val radioButtonImage = object : ImageView() {
            override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = Center
            override val layoutVerticalAlign: Float get() = Center
            override val opacity: Float get() = 1F
            override val tint: Color? get() = null
            override val scaleMode: ScaleMode get() = ScaleMode.Fit
            override val toUseAntialiasing: Boolean get() = true
            override val toExcludeFromBlur: Boolean get() = false
            // A getter rather than a stored image, so updateAllViews picks up the selected or
            // unselected drawable after each toggle.
            override val image: Image
                get() = if (isUserAgree) getResImage(R.drawable.radiobutton_red_selected) else getResImage(R.drawable.radiobutton_unselected)
        }
        // The image's alignment values are read once here and reused by the enclosing stack, so
        // both stay aligned the same way.
        val imageHorizontalAlign = radioButtonImage.layoutHorizontalAlign
        val imageVerticalAlign = radioButtonImage.layoutVerticalAlign
        val agreeClickable = object : ClickableView() {
            override val isClickEnabled: Boolean get() = true
            override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
            override val touchExtraRadiusLeft: Float get() = 0F
            override val touchExtraRadiusRight: Float get() = 0F
            override val touchExtraRadiusTop: Float get() = 0F
            override val touchExtraRadiusBottom: Float get() = 0F
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = Center
            override val layoutVerticalAlign: Float get() = Center
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override fun onClick() {
                // Flips agreement and refreshes the whole popup. This updates the tick box image
                // and the delete button's Active or Inactive state together.
                isUserAgree = !isUserAgree
                this@DeleteProfilePopup.updateAllViews()
            }
            override val isSecondaryClickEnabled: Boolean get() = false
            override fun onSecondaryClick() {}
        }
        // The clickable and the image share one stack, so they cover the same area.
        val stackChildren = List<View>(agreeClickable, radioButtonImage)
        val radioButton = object : StackView() {
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = imageHorizontalAlign
            override val layoutVerticalAlign: Float get() = imageVerticalAlign
            override val opacity: Float get() = 1F
            override val translationX: Float get() = 0F
            override val translationY: Float get() = 0F
            override val subviews: List<View> get() = stackChildren
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            // The stack takes its size from the image's layout values.
            override val layoutHeight: Float get() = radioButtonImage.layoutHeight
            override val layoutWidth: Float get() = radioButtonImage.layoutWidth
        }
        val space = Space(10F)
        val textColor = pribeTorGray1
        val agreementText = getResString(R.string.iHaveReadAndUndertoodDeletingAccount)
        // One empty span list, shared by every read of spans.
        val noSpans = List<Span>()
        val agreementTextView = object : TextView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = Center
            override val layoutVerticalAlign: Float get() = Center
            override val opacity: Float get() = 1F
            override val translationY: Float get() = 0F
            override val textHorizontalAlign: Float get() = Left
            override val size: Float get() = 12F
            override val font: Font get() = Font.default
            override val color: Color get() = textColor
            override val text: String get() = agreementText
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0F
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val spans: List<Span> get() = noSpans
            override val isSelectable: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input: Nothing? get() = null
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        }
        // Order is left to right: tick box, gap, text.
        val rowChildren = List<View>(radioButton, space, agreementTextView)
        return object : RowView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = Center
            override val layoutVerticalAlign: Float get() = Center
            override val opacity: Float get() = 1F
            override val subviews: List<View> get() = rowChildren
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val translationY: Float get() = 0F
        }
    }

    override fun onClose(byUser: Boolean) {
        // Stops a running deletion, closes its scope and the waiting popup, so no toast or
        // navigation happens after this popup is gone.
        deleteAccountTask?.cancel()
        // Set to null after cancel so that a later delete click is not blocked by the guard in
        // onClick.
        deleteAccountTask = null
        // The base close handling runs only after the deletion has been stopped.
        super.onClose(byUser)
    }
}
