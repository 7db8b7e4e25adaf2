/*
 * Dispatches touch events to subclass hooks: each public handle overload checks isEnabled, logs,
 * calls the matching on-method and returns its TouchDirective. Only Down is filtered by
 * isInTouchableArea, while Move, Up and Cancel go straight to their hooks. A disabled handler
 * returns Forget for every event that takes a directive and ignores Cancel. Debug lines are
 * written only when debugName is non-null and the global logger has Debug enabled.
 */
package ic.gui.touch

import ic.gui.ifaces.HasGlobalPosition
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger

abstract class TouchHandler {

	protected abstract fun onDown (event: TouchEvent.Down) : TouchDirective

	protected abstract fun onMove (event: TouchEvent.Move) : TouchDirective

	protected abstract fun onUp (event: TouchEvent.Up) : TouchDirective

	protected abstract fun onCancel (event: TouchEvent.Cancel)


	protected open fun isInTouchableArea (event: HasGlobalPosition) : Boolean {
		return true
	}


	protected open val isEnabled : Boolean
		get() = true


	/**
	 * Logs the area check before calling onDown and the chosen directive after it, so a Down
	 * outside the area is logged as Forget without reaching onDown.
	 */
	fun handle (event: TouchEvent.Down) : TouchDirective {
		if (!isEnabled) return TouchDirective.Forget
		val isInTouchableArea = isInTouchableArea(event)
		logIfNeeded(event, isInTouchableArea)
		val result = if (isInTouchableArea) onDown(event) else TouchDirective.Forget
		logIfNeeded(event, result)
		return result
	}

	fun handle (event: TouchEvent.Move) : TouchDirective {
		if (!isEnabled) return TouchDirective.Forget
		logIfNeeded(event)
		val result = onMove(event)
		logIfNeeded(event, result)
		return result
	}

	fun handle (event: TouchEvent.Up) : TouchDirective {
		if (!isEnabled) return TouchDirective.Forget
		logIfNeeded(event)
		val result = onUp(event)
		logIfNeeded(event, result)
		return result
	}

	fun handle (event: TouchEvent.Cancel) {
		if (!isEnabled) return
		logIfNeeded(event)
		onCancel(event)
	}


	/**
	 * Handler that ignores every gesture, returning Forget and doing nothing on Cancel.
	 */
	object DoNothing : TouchHandler() {

		override fun onDown (event: TouchEvent.Down) : TouchDirective = TouchDirective.Forget

		override fun onMove (event: TouchEvent.Move) : TouchDirective = TouchDirective.Forget

		override fun onUp (event: TouchEvent.Up) : TouchDirective = TouchDirective.Forget

		override fun onCancel (event: TouchEvent.Cancel) {
		}
	}


	protected open val debugName : String?
		get() = null


	// Writes a debug message under the "gui" tag, building it only if debug logging is enabled
	private inline fun logDebug (getMessage: () -> String) {
		val logger: Logger = globalLogger
		val level: LogLevel = LogLevel.Debug
		if (logger.isLogLevelEnabled(level)) {
			val message = getMessage()
			// Casts the global logger to Mutable and holds its mutex around implementLog, and the
			// finally block releases it even if logging throws.
			val mutex: Mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "gui", message)
			} finally {
				mutex.release()
			}
		}
	}

	private fun logIfNeeded (event: TouchEvent, isInTouchableArea: Boolean? = null) {
		val debugName = this.debugName
		if (debugName != null) {
			if (isInTouchableArea == null) {
				logDebug { "$debugName $event" }
			} else {
				logDebug { "$debugName $event $isInTouchableArea" }
			}
		}
	}

	private fun logIfNeeded (event: TouchEvent, directive: TouchDirective?) {
		val debugName = this.debugName
		if (debugName != null) {
			// Logs the directive's class simple name, for example Forget, or "Unknown" for a class
			// that has none.
			logDebug { "$debugName ${if (directive == null) "null" else directive::class.simpleName ?: "Unknown"}" }
		}
	}

}
