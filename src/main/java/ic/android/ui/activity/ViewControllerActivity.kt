/*
 * Hosts a ViewController full screen as an abstract Android activity. In onCreate it reads extras
 * and saved state through overridable hooks, then opens the controller into a private
 * AndroidViewContext. A root StackView wraps the controller's view together with a stack of
 * overlay views and becomes the content view. Size and inset changes call the controller's
 * updateView, and onDestroy closes the controller and then the context. Any exception during
 * creation is logged as a warning and finishes the activity.
 */
package ic.android.ui.activity

import android.app.Activity
import android.os.Bundle

import ic.android.ui.activity.ext.listenBackButtonBlocking
import ic.android.ui.activity.ext.size.heightPx
import ic.android.ui.activity.ext.size.widthPx
import ic.design.task.Task
import ic.gui.align.center
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.scope.ViewScope
import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.context.AndroidViewContext
import ic.gui.window.scope.WindowScope
import ic.graphics.color.Color
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.globalLogger
import ic.util.log.LogLevel

abstract class ViewControllerActivity :

	FullScreenActivity(),
	WindowScope
{


	protected abstract val viewController : ViewController


	// The context reports the activity's dp size as the root size and forwards each update to
	// afterUpdateView.
	private val viewContext = object : AndroidViewContext(this@ViewControllerActivity) {

		override val rootWidth get() = this@ViewControllerActivity.width

		override val rootHeight get() = this@ViewControllerActivity.height

		override fun afterUpdate() =
			this@ViewControllerActivity.afterUpdateView()

		override val isReady get() =
			true

	}

	private var view: View? = null

	val overlayViews : EditableList<View> = DefaultEditableList()

	override val isOpen : Boolean get() = super<FullScreenActivity>.isOpen

	override val sourceViewScope : ViewScope get() = viewContext

	// Pixel size divided by the density factor, so 1080 px at factor 3 gives 360.
	final override val width : Float get() = widthPx / screenDensityFactor

	final override val height : Float get() = heightPx / screenDensityFactor

	// Returns false when the activity is not an AbstractActivity or its impl is null.
	override val isKeyboardShown: Boolean get() {
		return (this as? AbstractActivity)
			?.impl?.isKeyboardShown ?: false
	}

	protected open fun beforeCreate (stateBundle: Bundle?) {}

	protected open fun readDataFromExtras (extras: Bundle) {}

	protected open fun readDataFromStateBundle (stateBundle: Bundle) {}

	protected open fun writeDataToStateBundle (stateBundle: Bundle) {}

	protected open fun afterUpdateView () {}

	protected open fun afterDestroy () {}


	final override fun onCreate (stateBundle: Bundle?) {
		super.onCreate(stateBundle)
		try {
			beforeCreate(stateBundle)
			// A missing extras bundle becomes an empty one, so the hook always receives a non-null
			// bundle.
			readDataFromExtras(intent.extras ?: Bundle())
			// Saved state is read only on re-creation and after the extras, so saved values can
			// overwrite values from the intent.
			if (stateBundle != null) {
				readDataFromStateBundle(stateBundle)
			}
			// Controller's view with the overlay views stacked on top of it
			val children: List<View> = List(
				viewController.open(viewContext),
				object : StackView() {
					// Returns the live list, so overlays added later appear without rebuilding the
					// stack.
					override val subviews : List<View> get() = overlayViews
					override val layoutWidth get() = Float.POSITIVE_INFINITY
					override val layoutHeight get() = Float.POSITIVE_INFINITY
					override val layoutWeight get() = 1F
					override val layoutHorizontalAlign get() = center
					override val layoutVerticalAlign get() = center
					override val opacity get() = 1F
					override val z get() = 0
					override val translationX get() = 0F
					override val translationY get() = 0F
					override val toExcludeFromBlur get() = false
					override val debugName : String? get() = null
					override val debugColor : Color? get() = null
					override val touchDebugName : String? get() = null
					override fun afterUpdateContainer() {}
					override fun onCloseContainer() {}
				}
			)
			// Both children fill the root, because their layout sizes are infinite with weight 1.
			val view: View
			view = object : StackView() {
				override val subviews : List<View> get() = children
				override val layoutWidth get() = Float.POSITIVE_INFINITY
				override val layoutHeight get() = Float.POSITIVE_INFINITY
				override val layoutWeight get() = 1F
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val opacity get() = 1F
				override val z get() = 0
				override val translationX get() = 0F
				override val translationY get() = 0F
				override val toExcludeFromBlur get() = false
				override val debugName : String? get() = null
				override val debugColor : Color? get() = null
				override val touchDebugName : String? get() = null
				override fun afterUpdateContainer() {}
				override fun onCloseContainer() {}
			}
			this.view = view
			// The context is opened with the root before setContentView, which needs the root's
			// impl to be a platform view. Only after that is the controller asked to update.
			viewContext.open(view)
			setContentView(this.view!!.impl as android.view.View)
			viewController.updateView()
		} catch (e: Exception) {
			val logger = globalLogger
			val level = LogLevel.Warning
			// The mutex is released in finally even if implementLog throws. The cast fails unless
			// the global logger is Mutable.
			if (logger.isLogLevelEnabled(level)) {
				val message = e.message
				val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
				val mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "Uncaught", text)
				} finally {
					mutex.release()
				}
			}
			// Runs whether or not the warning level is enabled.
			finish()
		}
	}

	final override fun onInsetsChanged () {
		viewController.updateView()
	}

	final override fun onSizeChanged () {
		viewController.updateView()
	}

	override fun saveStateToBundle (stateBundle: Bundle) {
		super.saveStateToBundle(stateBundle)
		// Subclass data is written after the superclass has saved its own state.
		writeDataToStateBundle(stateBundle)
	}

	override fun addOverlayView (view: View?) {
		if (view == null) return
		overlayViews.add(view)
	}

	// Null is ignored. A match is by identity, only the first occurrence is removed, and an absent
	// view throws RuntimeException.
	override fun removeOverlayView (view: View?) {
		if (view == null) return
		var gotIt = false
		for (i in 0L until overlayViews.length) {
			if (overlayViews[i] === view) {
				overlayViews.remove(i)
				gotIt = true
				break
			}
		}
		if (!gotIt) throw RuntimeException()
	}

	override fun listenBackButtonBlocking (action: () -> Unit) : Task {
		// Upcasting to Activity routes the call to the extension function instead of recursing
		// into this override.
		val activity: Activity = this
		return activity.listenBackButtonBlocking(action)
	}

	// The root is cleared, then the controller is closed before the context, and afterDestroy runs
	// last.
	final override fun onDestroy () {
		super.onDestroy()
		view = null
		viewController.close()
		viewContext.close()
		afterDestroy()
	}


}
