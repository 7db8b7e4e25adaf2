/*
 * Recognizes a click from raw touch events. onDown stores the first down event when clicks are
 * enabled. onMove keeps watching only while that same touch stays within the inherited
 * clickRadiusThreshold of where it started. onUp for that touch clears the stored event and
 * returns onClick's directive. The stored down event is the only state, and a move too far, a
 * matching up or a cancel clears it.
 */
package ic.gui.touch.click

import ic.base.escape.skip.Skip
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler

abstract class ClickHandler: TouchHandler() {
	
	
	
	protected abstract fun isClickEnabled(): Boolean
	
	protected abstract fun isSecondaryClickEnabled(): Boolean
	
	protected abstract fun onClick(): TouchDirective
	
	protected abstract fun onSecondaryClick()
	
	
	
	/**
	 * Null means no click is being tracked; while it is set, every further down event is
	 * forgotten.
	 */
	private var downEvent: TouchEvent.Down? = null
	
	
	
	override fun onDown(event: TouchEvent.Down): TouchDirective {
		return if (downEvent == null) {
			if (isClickEnabled()) {
				downEvent = event
				return TouchDirective.Watch
			} else {
				TouchDirective.Forget
			}
		} else {
			TouchDirective.Forget
		}
	}
	
	override fun onMove(event: TouchEvent.Move): TouchDirective {
		val downEvent = downEvent ?: return TouchDirective.Forget
		var isDownTouchInEvent = false
		var downTouchInEvent: TouchEvent.Pointer? = null
		// Looks for the pointer of the touch that started the click, stopping at the first match
		try {
			event.pointers { pointer ->
				if (pointer.touchId == downEvent.touchId) {
					downTouchInEvent = pointer
					isDownTouchInEvent = true
					throw Skip.instance
				}
			}
		} catch (_: Skip) {}
		return if (isDownTouchInEvent) {
			val pointer = downTouchInEvent as TouchEvent.Pointer
			val diffX = pointer.globalX - downEvent.globalX
			val diffY = pointer.globalY - downEvent.globalY
			val r = clickRadiusThreshold
			// Compares squared distances: with r = 10, a move of (6, 8) gives 36 + 64 = 100, which
			// is not below 100, so the click is dropped.
			val isWatch = diffX*diffX + diffY*diffY < r*r
			if (isWatch) {
				TouchDirective.Watch
			} else {
				this.downEvent = null
				TouchDirective.Forget
			}
		} else {
			// downEvent is kept here, so the click can still finish on a later up.
			TouchDirective.Forget
		}
	}
	
	override fun onUp(event: TouchEvent.Up) = run {
		val downEvent = downEvent
		// An up from another touch leaves the tracked click in place.
		if (downEvent == null || downEvent.touchId != event.touchId) {
			TouchDirective.Forget
		} else {
			this.downEvent = null
			onClick()
		}
	}
	
	override fun onCancel(event: TouchEvent.Cancel) {
		downEvent = null
	}
	
}
