/*
 * View is the abstract base for a GUI node. Opening it binds it to a container and a context, and
 * an adapter taken from the context builds a platform implementation object for it. Position, size
 * and minimum size come from overridable intrinsic getters, and version counters and cached fields
 * sit beside them for extension code to use. Open must come once before any query, and close must
 * follow it. In non-production tiers a second open, or a close without an open, throws
 * AssertionError. Close cancels tasks, closes the implementation and resets the caches.
 */
package ic.gui.view

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.design.task.scope.BaseTaskScope
import ic.graphics.color.Color
import ic.gui.adapters.ViewAdapter
import ic.gui.adapters.ViewAdapters
import ic.gui.align.center
import ic.gui.container.ViewContainer
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.ifaces.ReferenceFrame
import ic.gui.scope.ViewScope
import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.touch.TouchHandler
import ic.gui.view.context.ViewContext
import ic.gui.view.ext.height
import ic.gui.view.ext.localX as viewLocalX
import ic.gui.view.ext.localY as viewLocalY
import ic.gui.view.ext.width
import ic.gui.view.impl.updateImplSelf
import ic.ifaces.immut.MaybeImmutable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class View : BaseTaskScope(), ReferenceFrame, Closeable, ProxyViewScope, MaybeImmutable {


	/**
	 * Set to true only after onOpen and openImpl have both returned, and set back to false as the
	 * first state change in close. A view that is mid-open therefore reports isOpen but not
	 * isOpenFinished.
	 */
	internal var isOpenFinished = false
		private set

	open val isManualDrawEnabled get() = false

	open val toExcludeFromBlur get() = false


	private var thisContainer: ViewContainer? = null

	/**
	 * Throws NullPointerException while the view is not open, because the backing field is null
	 * until open and again after close.
	 */
	val container get() = thisContainer !!


	private var thisContext: ViewContext? = null

	internal val context get() = thisContext !!

	/**
	 * Casts the context, so it also needs the view to be open.
	 */
	val scope get() = context as ViewScope


	override val sourceViewScope get() = thisContext !!

	@Suppress("UNCHECKED_CAST")
	open val adapter: ViewAdapter<*, Any> get() =
		with(context.thisAdapters) { getAdapter() }
			as ViewAdapter<*, Any>

	protected abstract fun ViewAdapters<*>.getAdapter(): ViewAdapter<*, *>


	/**
	 * Starts at 1 while updatedVersion starts at 0. Close resets both to 0, and only this module
	 * may write it.
	 */
	var updateVersion = 1L
		get() = field
		internal set(value) {field = value}

	internal var updatedVersion = 0L
	internal var implUpdatedVersion = 0L

	private var preparedImpl: Any? = null

	@Suppress("UNCHECKED_CAST")
	internal val impl: Any get() =
		preparedImpl ?: with(adapter as ViewAdapter<View, Any>) { initImpl() }.also {preparedImpl = it}


	/**
	 * These start as NaN, and close resets the four geometry ones to NaN. Close leaves implOpacity
	 * and both scales unchanged.
	 */
	internal var implLocalX = Float.NaN
	internal var implLocalY = Float.NaN
	internal var implWidth = Float.NaN
	internal var implHeight = Float.NaN

	internal var implOpacity = Float.NaN
	internal var implScaleX = 1f
	internal var implScaleY = 1f


	// Writes the message to the global logger under the "gui" tag if debug level is enabled
	private inline fun logDebug (message: () -> String) {
		val logger = globalLogger
		val level = LogLevel.Debug
		if (logger.isLogLevelEnabled(level)) {
			val text = message()
			// The message lambda runs before the mutex is seized, so building the text happens
			// outside the lock, and only the implementLog call is serialized.
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "gui", text)
			} finally {
				mutex.release()
			}
		}
	}


	@Suppress("UNCHECKED_CAST")
	internal fun open (container: ViewContainer, context: ViewContext) {
		if (debugName != null) logDebug { "$debugName open" }
		if (tier != Tier.Production && thisContainer != null) throw AssertionError(null)
		thisContainer = container
		if (tier != Tier.Production && thisContext != null) throw AssertionError(null)
		thisContext = context
		onOpen()
		(adapter as ViewAdapter<View, Any>).openImpl(impl)
		isOpenFinished = true
	}

	/**
	 * Becomes true as soon as the container is assigned, before onOpen runs.
	 */
	override val isOpen get() = thisContainer != null


	open val layoutHorizontalAlign: Float get() = center

	open val layoutVerticalAlign: Float get() = center


	protected open val intrinsicLocalX: Float get() = container.getLocalXOf(this)

	protected open val intrinsicLocalY: Float get() = container.getLocalYOf(this)

	internal val thisIntrinsicLocalX get() = intrinsicLocalX

	internal val thisIntrinsicLocalY get() = intrinsicLocalY

	internal var positionUpdateVersion = 1L

	internal var localXCacheVersion = 0L
	internal var localYCacheVersion = 0L

	internal var cachedLocalX = 0f
	internal var cachedLocalY = 0f

	val localX: Float get() = this.viewLocalX

	val localY: Float get() = this.viewLocalY

	/**
	 * The local offset is added to the container's global origin. For example, a container at 100
	 * with localX 20 gives 120.
	 */
	final override val globalX get() = container.globalX + localX

	final override val globalY get() = container.globalY + localY

	/**
	 * Scales multiply down the container chain. For example, a container scale of 2 and a scaleX
	 * of 0.5 give 1.
	 */
	override val globalScaleX get() = container.globalScaleX * scaleX

	override val globalScaleY get() = container.globalScaleY * scaleY


	@Suppress("UNCHECKED_CAST")
	open val intrinsicMinWidth: Float get() {
		// The implementation is updated first so that the adapter measures its current state.
		updateImplSelf()
		val intrinsicMinWidth = (adapter as ViewAdapter<View, Any>).getIntrinsicMinWidth(this, impl)
		if (debugName != null) logDebug { "$debugName intrinsicMinWidth: $intrinsicMinWidth" }
		return intrinsicMinWidth
	}

	@Suppress("UNCHECKED_CAST")
	open val intrinsicMinHeight: Float get() {
		updateImplSelf()
		val intrinsicMinHeight = (adapter as ViewAdapter<View, Any>).getIntrinsicMinHeight(this, impl)
		if (debugName != null) logDebug { "$debugName intrinsicMinHeight: $intrinsicMinHeight" }
		return intrinsicMinHeight
	}

	internal val thisIntrinsicMinWidth get() = intrinsicMinWidth

	internal val thisIntrinsicMinHeight get() = intrinsicMinHeight

	internal var minWidthCacheVersion = 0L
	internal var minHeightCacheVersion = 0L

	internal var cachedMinWidth = Float.NaN
	internal var cachedMinHeight = Float.NaN


	protected open val intrinsicWidth: Float get() = container.getWidthOf(this)

	internal val thisIntrinsicWidth get() = intrinsicWidth

	protected open val intrinsicHeight: Float get() = container.getHeightOf(this)

	internal val thisIntrinsicHeight get() = intrinsicHeight

	internal var widthCacheVersion = 0L
	internal var heightCacheVersion = 0L

	internal var cachedWidth = Float.NaN
	internal var cachedHeight = Float.NaN


	internal fun callOnNeedsToUpdate() {
		onNeedsToUpdate()
	}

	internal fun callOnUpdate() {
		onUpdate()
	}


	/**
	 * Left and top edges are inclusive, and right and bottom edges are exclusive, each widened by
	 * its extra radius. With width 100 and right radius 10, x 109.9 is inside and 110 is outside.
	 * With left radius 5, x -5 is inside and -5.1 is outside.
	 */
	fun isInRect (point: HasGlobalPosition) : Boolean {
		val localX = point.localX
		val localY = point.localY
		val width = this.width
		val height = this.height
		if (localX < -touchExtraRadiusLeft) return false
		if (localY < -touchExtraRadiusTop) return false
		if (localX >= width + touchExtraRadiusRight) return false
		if (localY >= height + touchExtraRadiusBottom) return false
		return true
	}

	protected open fun isInTouchableArea (event: HasGlobalPosition) = isInRect(event)

	open val touchHandler: TouchHandler get() = TouchHandler.DoNothing


	/**
	 * Tasks are cancelled before onClose, and closeImpl runs while the context is still set,
	 * because the adapter getter reads it. Only then are container and context cleared.
	 */
	final override fun close() {
		if (debugName != null) logDebug { "$debugName close" }
		if (tier != Tier.Production && thisContainer == null) throw AssertionError(null)
		if (tier != Tier.Production && thisContext == null) throw AssertionError(null)
		isOpenFinished = false
		cancelTasks()
		onClose()
		adapter.closeImpl(impl)
		thisContainer = null
		thisContext = null
		// Keeping the impl lets the next open skip initImpl.
		if (!toRetainImpl) preparedImpl = null
		updateVersion = 0L
		updatedVersion = 0L
		positionUpdateVersion = 0L
		widthCacheVersion = 0L
		heightCacheVersion = 0L
		// Cached sizes and positions go back to NaN and their versions to 0, so no value from this
		// opening survives into the next one.
		cachedWidth = Float.NaN
		cachedHeight = Float.NaN
		localXCacheVersion = 0L
		localYCacheVersion = 0L
		cachedLocalX = Float.NaN
		cachedLocalY = Float.NaN
		minWidthCacheVersion = 0L
		minHeightCacheVersion = 0L
		implUpdatedVersion = 0L
		implLocalX = Float.NaN
		implLocalY = Float.NaN
		implWidth = Float.NaN
		implHeight = Float.NaN
	}


	open val debugColor: Color? get() = null

	open val debugName: String? get() = null

	abstract val hasContent: Boolean

	abstract val layoutHeight: Float

	open val layoutWeight: Float get() = 1f

	abstract val layoutWidth: Float

	open val opacity: Float get() = 1f

	open val rotationDeg: Float get() = 0f

	open val scaleX: Float get() = 1f

	open val scaleY: Float get() = 1f

	/**
	 * When true, close keeps the implementation object.
	 */
	protected open val toRetainImpl: Boolean get() = true

	open val touchDebugName: String? get() = null

	/**
	 * These radii widen the hit rectangle used by isInRect, and zero means the exact bounds.
	 */
	open val touchExtraRadiusBottom: Float get() = 0f

	open val touchExtraRadiusLeft: Float get() = 0f

	open val touchExtraRadiusRight: Float get() = 0f

	open val touchExtraRadiusTop: Float get() = 0f

	open val translationX: Float get() = 0f

	open val translationY: Float get() = 0f

	open val z: Int get() = 0

	override val isImmutable get() = false

	protected open fun onClose() {}

	protected open fun onNeedsToUpdate() {}

	protected open fun onOpen() {}

	protected open fun onUpdate() {}


}
