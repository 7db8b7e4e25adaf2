/*
 * Keeps a list of child views that is rebuilt on every update: the lists are emptied, the subclass
 * re-adds children through prepareSubview, and the result is compared by identity with the
 * previous pass so that dropped children are closed and new ones opened before all of them are
 * updated. Two lists are kept, one in insertion order for processing and one sorted by z for
 * drawing and touch dispatch. An optional deferred fill caps how many children an update accepts
 * and raises the cap in portions after user interaction, each time running a new update. Touches
 * go to a top-priority handler, then the children from the topmost down, then a bottom-priority
 * handler.
 */
package ic.gui.view.container

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.escape.skip.Skip
import ic.design.task.Task
import ic.funs.effector.find.Found
import ic.gui.adapters.ViewAdapter
import ic.gui.adapters.ViewAdapters
import ic.gui.container.ViewContainer
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchHandler
import ic.gui.touch.group.GroupTouchHandler
import ic.gui.util.scheduleAfterUserInteraction
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.ext.needsToUpdate
import ic.gui.view.impl.implUpdateSelf
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

abstract class ContainerView: View(), ViewContainer {

	/**
	 * Subviews in the order prepareSubview received them during the current update.
	 */
	private var procSubviews:	EditableList<View>? = null
	/**
	 * The same subviews ordered by ascending z; equal z keeps insertion order because insertion
	 * happens only before a strictly greater z.
	 */
	private var drawSubviews:	EditableList<View>? = null
	/**
	 * Subviews from the previous update, used to decide which ones to open or close.
	 */
	private var oldSubviews:	EditableList<View>? = null
	/**
	 * Most subviews one update accepts; set in onOpen and raised by the deferred fill.
	 */
	private var subviewsCountLimit = 0L

	/**
	 * Gives an empty list before anything was prepared, so callers never handle null.
	 */
	internal val subviewsForProcessing: List<View> get() = procSubviews ?: List()
	internal val subviewsForDrawing: List<View> get() = drawSubviews ?: List()

	/**
	 * Meant to be called from prepareSubviews; both lists are created on first use.
	 */
	protected fun prepareSubview (subview: View) {
		val procSubviews = this.procSubviews ?: DefaultEditableList<View>().also {
			this.procSubviews = it
		}
		val drawSubviews = this.drawSubviews ?: DefaultEditableList<View>().also {
			this.drawSubviews = it
		}
		// The exception unwinds out of prepareSubviews and onUpdate swallows it, so the remaining
		// subviews are skipped for this pass.
		if (procSubviews.length >= subviewsCountLimit) throw SubviewsCountLimitReached
		procSubviews += subview
		// Inserts the subview before the first one with a greater z, or appends it
		try {
			val length = drawSubviews.length
			var i = 0L
			while (i < length) {
				// Example: with z values 0, 1, 1, 3 and a new subview at z 1, it lands at index 3,
				// after the equal ones and before 3.
				if (subview.z < drawSubviews[i].z) {
					drawSubviews.insert(i, subview)
					// Skip only leaves the loop so that the append below is bypassed.
					throw Skip.instance
				}
				i++
			}
			drawSubviews += subview
		} catch (skip: Skip) { }
	}


	/**
	 * Gets the first chance at every touch, ahead of all subviews; the default does nothing.
	 */
	protected open val topPriorityTouchHandler: TouchHandler get() = TouchHandler.DoNothing
	protected open val bottomPriorityTouchHandler: TouchHandler get() = TouchHandler.DoNothing

	override val hasContent: Boolean get() = true


	/* --- Callbacks --- */

	protected open val toAnimateLayoutChanges get() = false

	protected abstract fun prepareSubviews ()

	/**
	 * Thrown by prepareSubview when the limit is reached and caught only in onUpdate.
	 */
	private object SubviewsCountLimitReached: Exception()

	/**
	 * Total subviews a subclass expects; while the limit is below it, another fill portion is
	 * scheduled.
	 */
	protected open val estimatedSubviewsCount get() = 0L

	/* --- Touch --- */

	override fun isInTouchableArea (event: HasGlobalPosition): Boolean = true


	protected open fun onOpenContainer () {}

	/**
	 * Outside production, asserts that the previous close left all three lists empty, then takes
	 * the deferred fill's initial limit or, without a fill, no limit.
	 */
	final override fun onOpen () {
		if (tier != Tier.Production) {
			val oldSubviews = this.oldSubviews
			if (oldSubviews != null && oldSubviews.length != 0L) throw AssertionError()
		}
		if (tier != Tier.Production) {
			val procSubviews = this.procSubviews
			if (procSubviews != null && procSubviews.length != 0L) throw AssertionError()
		}
		if (tier != Tier.Production) {
			val drawSubviews = this.drawSubviews
			if (drawSubviews != null && drawSubviews.length != 0L) throw AssertionError()
		}
		subviewsCountLimit = deferredFill?.initialCountLimit ?: Long.MAX_VALUE
		onOpenContainer()
	}

	protected open fun beforeUpdateContainer () {}
	protected open fun afterUpdateContainer () {}

	final override fun onUpdate () {
		if (debugName != null) {
			val logger: Logger = globalLogger
			val level: LogLevel = LogLevel.Debug
			if (logger.isLogLevelEnabled(level)) {
				val message = "$debugName beforeUpdateContainer"
				val mutex: Mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "gui", message)
				} finally {
					mutex.release()
				}
			}
		}
		beforeUpdateContainer()

		// Emptied so that the lists hold only what prepareSubviews adds in this pass.
		procSubviews?.empty()
		drawSubviews?.empty()
		try { prepareSubviews() } catch (ignored: SubviewsCountLimitReached) { }

		// Closes subviews that are no longer present
		val previousSubviews = this.oldSubviews
		if (previousSubviews != null) {
			val length = previousSubviews.length
			for (i in 0L until length) {
				val oldSubview = previousSubviews[i]
				// Identity search: Found ends the scan on a match, so a subview still present
				// stays open.
				val isRemoved = try {
					subviewsForProcessing { if (it === oldSubview) throw Found }
					true
				} catch (ignored: Found) { false }
				if (isRemoved) oldSubview.close()
			}
		}
		// Opens subviews that weren't present before
		val newSubviews = subviewsForProcessing
		for (i in 0L until newSubviews.length) {
			val subview = newSubviews[i]
			val oldSubviews = this.oldSubviews
			if (oldSubviews != null) {
				// Subviews already present in the last pass are not reopened, so open runs once
				// per arrival.
				val isFound = try {
					oldSubviews { if (it === subview) throw Found }
					false
				} catch (ignored: Found) { true }
				if (isFound) continue
			}
			subview.open(this, context)
		}
		// The field now becomes a copy of the current subviews for the next update's comparison.
		oldSubviews?.empty()
		val currentSubviews = subviewsForProcessing
		for (i in 0L until currentSubviews.length) {
			val subview = currentSubviews[i]
			if (oldSubviews == null) oldSubviews = DefaultEditableList()
			oldSubviews!! += subview
		}
		val subviewsToUpdate = subviewsForProcessing
		for (i in 0L until subviewsToUpdate.length) {
			val subview = subviewsToUpdate[i]
			// Each subview must have finished opening before it is marked and updated in place.
			if (tier != Tier.Production && !subview.isOpenFinished) throw AssertionError()
			subview.needsToUpdate()
			subview.implUpdateSelf()
		}

		if (debugName != null) {
			val logger: Logger = globalLogger
			val level: LogLevel = LogLevel.Debug
			if (logger.isLogLevelEnabled(level)) {
				val message = "$debugName afterUpdateContainer"
				val mutex: Mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "gui", message)
				} finally {
					mutex.release()
				}
			}
		}
		afterUpdateContainer()
		// Runs after every update, so a new portion is considered each time the limit changes.
		scheduleDeferredFillIfNeeded()
	}

	protected open val deferredFill: DeferredFill? = null

	private var deferredFillTask: Task = Task.Inactive

	private fun scheduleDeferredFillIfNeeded () {
		val deferredFill = deferredFill ?: return
		if (deferredFillTask.isActive) return
		// Example: a limit of 20 with an estimate of 50 schedules a task; once the limit reaches
		// 50 or more, nothing is scheduled here.
		if (subviewsCountLimit >= estimatedSubviewsCount) return
		deferredFillTask = scheduleAfterUserInteraction(
			delay = deferredFill.delay
		) {
			// Raises the cap and runs a new update, in which prepareSubviews can add more
			// subviews.
			subviewsCountLimit += deferredFill.portionSize
			updateView()
		}
	}

	protected open fun onCloseContainer () {}

	final override fun onClose () {
		// Cancelled first so that no fill update runs after the container closes.
		if (deferredFillTask.isActive) deferredFillTask.cancel()
		onCloseContainer()
		val subviews = subviewsForProcessing
		for (i in 0L until subviews.length) {
			val subview = subviews[i]
			// Only subviews still open are closed; the lists are then emptied, which onOpen checks
			// outside production.
			if (subview.isOpen) subview.close()
		}
		procSubviews?.empty()
		drawSubviews?.empty()
		oldSubviews?.empty()
	}

	override fun onNeedsToUpdate () {}


	/* --- Touch --- */

	final override val touchHandler: GroupTouchHandler = object : GroupTouchHandler() {

		// Built once on first access; the list reads the drawing list live, so it follows later
		// changes in order.
		private var childrenField: List<TouchHandler>? = null

		override val debugName get() = this@ContainerView.touchDebugName

		// Top priority handler, then subviews from the topmost, then bottom priority handler
		override val children: List<TouchHandler> get() {
			var children = childrenField
			if (children == null) {
				children = object : BaseList<TouchHandler>() {
					override val length: Long get() = subviewsForDrawing.length + 2
					override fun implGet (index: Long): TouchHandler {
						if (index == 0L) return topPriorityTouchHandler
						if (index == subviewsForDrawing.length + 1L) return bottomPriorityTouchHandler
						// Example: with 3 subviews, index 1 maps to drawing index 2 and index 3
						// maps to drawing index 0.
						return subviewsForDrawing[
								subviewsForDrawing.length - 1L - (index - 1L)
						].touchHandler
					}
					override val isListImmutable: Boolean get() = false
				}
				childrenField = children
			}
			return children
		}

		// Delegates to the container, which accepts every touch unless a subclass overrides it.
		override fun isInTouchableArea (event: HasGlobalPosition): Boolean =
				this@ContainerView.isInTouchableArea(event)

	}


	/* --- Adapter --- */

	override fun ViewAdapters<*>.getAdapter(): ViewAdapter<out ContainerView, *> {
		return containerViewAdapter
	}

}
