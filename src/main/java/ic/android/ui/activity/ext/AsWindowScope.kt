package ic.android.ui.activity.ext

import android.app.Activity

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.overlays.addOverlayView
import ic.android.ui.activity.window.AWindowActivity
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.context.AndroidViewContext
import ic.gui.window.scope.WindowScope
import ic.android.ui.activity.ext.size.widthPx
import ic.android.ui.activity.ext.size.heightPx
import ic.gui.dim.dp.screenDensityFactor
import ic.graphics.color.Color
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.cached.CachedMap
import ic.struct.map.ephemeral.EphemeralValuesMap
import ic.struct.value.ephemeral.Ephemeral
import ic.struct.value.ephemeral.Weak

/**
 * One scope per activity, built on first access; the values are kept wrapped in Weak, and the
 * activity holds its scope until it is destroyed, so while it lives its overlay stack is
 * attached once.
 */
private val cache = object : CachedMap<Activity, ActivityWindowScope>() {

	override fun initValue(key: Activity) = run {

		class ActivitySourceViewScope(private val activity: Activity) : AndroidViewContext(activity) {

			/**
			 * Root size is in dp: pixels divided by screenDensityFactor, e.g. 1080 px at factor 3
			 * gives 360.
			 */
			override val rootWidth: Float
				get() = activity.widthPx / screenDensityFactor

			override val rootHeight: Float
				get() = activity.heightPx / screenDensityFactor

			override fun afterUpdate() {}

			override val isReady get() = true

		}

		val sourceViewScope = ActivitySourceViewScope(key)
		val overlaysViews: EditableList<View> = DefaultEditableList()
		val overlaysStackView = object : StackView() {

			// Reads the live list, so overlays added through ActivityWindowScope show up on the
			// next update.
			override val subviews: List<View> get() = overlaysViews
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.POSITIVE_INFINITY
			override val layoutWeight = 1f
			override val layoutHorizontalAlign = center
			override val layoutVerticalAlign = center
			override val opacity = 1f
			override val z = 0
			override val translationX = 0f
			override val translationY = 0f
			override val toExcludeFromBlur = false
			override val debugName: String? = null
			override val debugColor: Color? = null
			override val touchDebugName: String? = null

			override fun afterUpdateContainer() {}

			override fun onCloseContainer() {}

		}
		// The stack is opened in the source scope first; only then is its impl taken and attached
		// over the activity.
		sourceViewScope.open(overlaysStackView)
		val overlaysStackViewImpl = overlaysStackView.impl
		// Throws ClassCastException if impl is not an Android view.
		overlaysStackViewImpl as android.view.View
		key.addOverlayView(overlaysStackViewImpl)

		(key as? AbstractActivity ?: throw RuntimeException()).impl.insetsWatchable {
			// Root size and insets are read live, so the layout is redone whenever they change.
			sourceViewScope.updateView()
		}
		(key as? AbstractActivity ?: throw RuntimeException()).impl.sizeWatchable {
			sourceViewScope.updateView()
		}

		ActivityWindowScope(
			sourceViewScope = sourceViewScope,
			activity = key,
			overlayViews = overlaysViews
		).also { scope ->
			// Held by the activity's tasks, which are cancelled when it is destroyed; a destroyed
			// activity holds none, so the weak entry can still go.
			var heldScope: ActivityWindowScope? = scope
			if (!key.isDestroyed) (key as AbstractActivity).impl.notifyTaskStarted(object : Cancelable {
				override fun cancel() { heldScope = null }
			})
		}
	}

	override fun initCache() = object : EphemeralValuesMap<Activity, ActivityWindowScope?>() {

		// Values are never null: initValue always makes a scope.
		@Suppress("UNCHECKED_CAST")
		override fun initEphemeralValue(value: ActivityWindowScope?) = Weak(value!!) as Ephemeral<ActivityWindowScope?>

	}

}

/**
 * Возвращает [WindowScope], связанную с переданной [активностью][this].
 *
 * Если [переданная активность][this] наследует [AWindowActivity], возвращается её подготовленное окно.
 */
val Activity.asWindowScope: WindowScope get() {

	// WindowScope is checked first, so such an activity is returned as it is.
	if (this is WindowScope) return this

	// Throws NullPointerException if the window has not been prepared yet.
	if (this is AWindowActivity) return preparedIcWindow!!

	return cache[this]!!

}
