/*
 * An abstract window controller that a host context drives through internal notify calls, while
 * subclasses customize it by overriding open hooks. notifyOpen binds a WindowContext and restores
 * saved state from a byte stream. It then builds a root stack of a keyboard-hiding backdrop, the
 * subclass view from initView and any overlay views, calls onOpen and hands the root to the view
 * context. While the window is open, requests such as selectors, permissions, external calls and
 * close go out through the context, and results come back through notify methods that forward to
 * the matching hooks. notifyClose cancels tasks, calls onClose and drops the context, after which
 * every member reading context!! throws until the window is reopened.
 */
package ic.gui.window

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.arr.ext.copy.copyToList
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.permissions.Permission
import ic.gui.touch.TouchDirective
import ic.gui.vc.AViewController
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.window.context.WindowContext
import ic.gui.window.orient.ScreenOrientationConfig
import ic.gui.window.scope.WindowScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput
import ic.struct.collection.Collection
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import ic.util.url.Url

abstract class Window : AViewController(), WindowScope {

    /**
     * Serializes a window's launch argument and creates a window from it; id falls back to
     * "Unknown" when the class has no qualified name, as with anonymous or local classes.
     */
    abstract class Type<Arg> {

        abstract fun ByteInput.read(): Arg
        abstract fun ByteOutput.write(arg: Arg)

        val id: String = this::class.qualifiedName ?: "Unknown"

        abstract fun initWindow(arg: Arg): Window

        /**
         * Fixes the argument to Unit, so read and write touch no bytes and initWindow(Unit)
         * delegates to the parameterless initWindow.
         */
        abstract class NoArg : Type<Unit>() {

            protected abstract fun initWindow(): Window
            final override fun initWindow(arg: Unit) = initWindow()

            final override fun ByteInput.read() {}

            final override fun ByteOutput.write(arg: Unit) {}
        }
    }

    /**
     * Size and decoration flags are getters, so they are recomputed on each read; without
     * overrides the window is 512 by 512, resizable and closeable.
     */
    open val initialWidth get() =
        512f

    open val initialHeight get() =
        512f

    open val title: String? get() = null

    open val isResizable get() =
        true

    open val isCloseable get() =
        true

    open val isTopDecorLight get() =
        true

    open val isBottomDecorLight get() =
        true

    open val screenOrientationConfig: ScreenOrientationConfig get() =
        ScreenOrientationConfig.All

    /**
     * save is run by notifySave; load is run by notifyOpen before initView, so state restored into
     * fields is available when the view is built.
     */
    protected open fun ByteOutput.save() {}

    protected open fun ByteInput.load() {}

    /**
     * The stream is closed by notifyBroadcast once this returns, so the hook must read everything
     * it needs before returning.
     */
    protected open fun ByteInput.onBroadcast() {}

    protected open fun onKeyboardHidden() {}

    protected open fun onKeyboardShown() {}

    protected open fun onFileSelected(fileInput: ByteInput) {}

    protected open fun onImageSelected(image: Image) {}

    protected open fun onSelectedImageNotExists() {}

    protected open fun onUnableToParseSelectedImage() {}

    protected open fun onTimeSelected(time: Time) {}

    protected open fun onPermissionDenied() {}

    protected open fun onPermissionGranted() {}

    /**
     * The returned value is passed back unchanged by notifyExternalCall; by default it is null.
     */
    protected open fun onExternalCall(message: Any?): Any? = null

    protected open fun onUrl(url: Url) {}

    protected open fun onResume() {}

    protected open fun onPause() {}

    protected open fun onClose(reason: CloseReason) {}

    /**
     * Reached only when no blocking back action is registered; without an override, back closes
     * the window only if isCloseable is true.
     */
    protected open fun onBackButton() {
        if (isCloseable) {
            close()
        }
    }

    /**
     * Actions are inserted at the front, so the newest one is what notifyBackButton runs;
     * registering A then B gives [B, A], and canceling B leaves [A] so A runs again.
     */
    override fun listenBackButtonBlocking(action: () -> Unit): Cancelable {
        stackingBackButtonActions.insert(0, action)
        return object : Cancelable {
            override fun cancel() {
                // Removes every occurrence of the action, staying on the same index after a removal
                var index = 0L
                while (index < stackingBackButtonActions.length) {
                    if (stackingBackButtonActions.get(index) == action) {
                        stackingBackButtonActions.remove(index)
                    } else {
                        index++
                    }
                }
            }
        }
    }


    /**
     * These context-backed members throw NullPointerException when read before notifyOpen or after
     * notifyClose.
     */
    override val sourceViewScope get() = context!!.viewContext


    /**
     * context is set only in notifyOpen and cleared only in notifyClose, so isOpen is true exactly
     * between those two calls.
     */
    override val isOpen get() = context != null
    private var context: WindowContext? = null

    override val width get() = context!!.windowWidth

    override val height get() = context!!.windowHeight

    /**
     * Null is ignored; the root stack's subviews list reads overlayViews live, so overlays added
     * after opening appear there above the content without rebuilding the root.
     */
    override fun addOverlayView(view: View?) {
        if (view == null) return
        overlayViews.add(view)
    }

    /**
     * Removes only the first entry identical (===) to view and returns at once, so the cached
     * length is never stale; throws RuntimeException when no entry matches, such as on a second
     * removal.
     */
    override fun removeOverlayView(view: View?) {
        if (view == null) return
        val length = overlayViews.length
        for (index in 0L until length) {
            if (overlayViews.get(index) === view) {
                overlayViews.remove(index)
                return
            }
        }
        throw RuntimeException()
    }


    override val isKeyboardShown get() = context!!.isKeyboardShown


    /**
     * Index 0 holds the most recently registered action.
     */
    private val stackingBackButtonActions: EditableList<() -> Unit> = DefaultEditableList()

    private val overlayViews: EditableList<View> = DefaultEditableList()

    private var view: View? = null


    /**
     * Outside the Production tier, opening an already-open window throws AssertionError. The
     * context is assigned before load, so load can already use context-backed members.
     */
    internal fun notifyOpen(context: WindowContext, stateInput: ByteInput?): View {

        if (tier !== Tier.Production && this.context != null) throw AssertionError(null)
        this.context = context

        if (stateInput != null) {
            try {
                stateInput.load()
            } catch (t: Throwable) {
                if (stateInput is Cancelable) stateInput.cancel() else stateInput.close()
                throw t
            }
            stateInput.close()
        }

        if (tier !== Tier.Production && this.view != null) throw AssertionError(null)

        // Stretched to fill the window and placed first in the stack, behind the content, so a
        // click on uncovered area hides the keyboard.
        val hideKeyboardClickView = object : ClickableView() {
            override val isClickEnabled: Boolean get() = true
            override val clickTouchDirective: TouchDirective get() = TouchDirective.Forget
            override val touchExtraRadiusLeft: Float get() = 0f
            override val touchExtraRadiusRight: Float get() = 0f
            override val touchExtraRadiusTop: Float get() = 0f
            override val touchExtraRadiusBottom: Float get() = 0f
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override fun onClick() {
                this@Window.hideKeyboard()
            }
            override val isSecondaryClickEnabled: Boolean get() = false
            override fun onSecondaryClick() {}
        }

        val viewWithoutOverlays = initView()

        // Keyboard-hiding backdrop first, then the window content, then the overlays on top
        val subviews: List<View> = object : BaseList<View>() {
            override val length: Long get() = 2 + overlayViews.length
            // Indexes past 1 map to overlays shifted by two; with two overlays, length is 4 and
            // index 3 returns overlayViews[1].
            override fun implGet(index: Long): View {
                if (index == 0L) return hideKeyboardClickView
                if (index == 1L) return viewWithoutOverlays
                return overlayViews.get(index - 2)
            }
            override val isListImmutable: Boolean get() = false
        }

        // The subviews getter returns the live list built above, not a snapshot.
        this.view = object : StackView() {
            override val subviews: List<View> get() = subviews
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1f
            override val z: Int get() = 0
            override val translationX: Float get() = 0f
            override val translationY: Float get() = 0f
            override val toExcludeFromBlur: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override fun afterUpdateContainer() {}
            override fun onCloseContainer() {}
        }

        // onOpen runs after the root view exists but before the view context opens it.
        onOpen()

        context.viewContext.open(this.view!!)

        return this.view!!
    }

    internal fun notifyResume() {
        onResume()
    }

    internal fun notifyPause() {
        onPause()
    }

    /**
     * The Debug message is built and logged only when that level is enabled, and it is written
     * while holding the logger's mutex; the URL then goes to onUrl.
     */
    internal fun notifyUrl(url: Url) {
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val message = "${this::class.qualifiedName ?: "Unknown"} notifyUrl $url"
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Window", message)
            } finally {
                mutex.release()
            }
        }
        onUrl(url)
    }

    internal fun notifyBroadcast(input: ByteInput) {
        try {
            input.onBroadcast()
        } catch (t: Throwable) {
            if (input is Cancelable) input.cancel() else input.close()
            throw t
        }
        input.close()
    }

    /**
     * A null output means no state is saved and save is not called.
     */
    internal fun notifySave(output: ByteOutput?) {
        if (output != null) {
            try {
                output.save()
            } catch (t: Throwable) {
                if (output is Cancelable) output.cancel() else output.close()
                throw t
            }
            output.close()
        }
    }


    protected fun initOpenWindowOutput() = context!!.initOpenWindowOutput()

    /**
     * The stream comes from the context, and the caller's block fills it; the stream is closed
     * after a successful write, or canceled (closed if not Cancelable) when the block throws, and
     * the exception is rethrown.
     */
    protected fun openWindow(writeWindowTypeAndState: ByteOutput.() -> Unit) {
        val output = initOpenWindowOutput()
        try {
            output.writeWindowTypeAndState()
        } catch (t: Throwable) {
            if (output is Cancelable) output.cancel() else output.close()
            throw t
        }
        output.close()
    }


    protected fun openImageSelector(titleText: String) = context!!.openImageSelector(titleText)

    /**
     * This notify method and the ones after it only forward to the hook of the same name, so
     * subclasses react by overriding the hook.
     */
    internal fun notifyImageSelected(image: Image) {
        onImageSelected(image)
    }

    internal fun notifySelectedImageNotExists() {
        onSelectedImageNotExists()
    }

    internal fun notifyUnableToParseSelectedImage() {
        onUnableToParseSelectedImage()
    }

    protected fun openFileSelector() = context!!.openFileSelector()

    internal fun notifyFileSelected(fileInput: ByteInput) {
        onFileSelected(fileInput)
    }

    protected fun openDateTimeSelector(
        initialTime: Time,
        confirmButtonText: String
    ) = context!!.openDateTimeSelector(initialTime, confirmButtonText)

    internal fun notifyTimeSelected(time: Time) {
        onTimeSelected(time)
    }


    protected fun requestPermission(permissions: Collection<Permission>) =
        context!!.requestPermission(permissions)

    /**
     * Copies the vararg array into a list and delegates to the Collection overload.
     */
    protected fun requestPermission(vararg permissions: Permission) =
        requestPermission(permissions.copyToList())

    internal fun notifyPermissionDenied() {
        onPermissionDenied()
    }

    internal fun notifyPermissionGranted() {
        onPermissionGranted()
    }


    protected fun externalCall(message: Any?) = context!!.externalCall(message)

    internal fun notifyExternalCall(message: Any?) = onExternalCall(message)


    internal fun notifyKeyboardShown() {
        onKeyboardShown()
    }

    internal fun notifyKeyboardHidden() {
        onKeyboardHidden()
    }

    /**
     * Close window.
     */
    protected fun close() {
        context!!.close()
    }

    /**
     * Running an action does not remove it, so each later back press runs the same action again
     * until its Cancelable is canceled.
     */
    internal fun notifyBackButton() {
        if (stackingBackButtonActions.length == 0L) {
            onBackButton()
        } else {
            stackingBackButtonActions.get(0).invoke()
        }
    }

    /**
     * Tasks are canceled first, then onClose runs while the context is still set so the hook can
     * use it; only then are the view context closed and both references cleared. Calling this on a
     * window that is not open throws NullPointerException at context!!.
     */
    fun notifyClose(reason: CloseReason) {
        cancelTasks()
        onClose(reason)
        context!!.viewContext.close()
        this.context = null
        this.view = null
    }

    /**
     * Passed to onClose to tell whether the user, the system or code closed the window.
     */
    sealed class CloseReason {
        object ByUser : CloseReason()
        object BySystem : CloseReason()
        object ByCode : CloseReason()
    }

}
