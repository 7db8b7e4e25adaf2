/*
 * Dispatches each touch event of a chain to a list of child handlers and merges their directives
 * into one answer. A Down records its id and resets per-chain state. Later events from a different
 * Down get Watch and are not forwarded. The per-chain state keeps each child's last directive and
 * whether any child captured, which decides who receives later events. It is dropped after Up or
 * Cancel.
 */
package ic.android.ui.touch.group

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.base.escape.breakable.Break
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.struct.collection.ext.copy.copyToList
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.util.log.globalLogger
import ic.util.log.LogLevel

@Deprecated("Do not use")
abstract class GroupTouchHandler : TouchHandler {

	/**
	 * Logs creation only when viewTag is non-null and Verbose is enabled, holding the logger's
	 * mutex around the write.
	 */
	init {
		viewTag?.let { tag ->
			val logger = globalLogger
			val level: LogLevel = LogLevel.Verbose
			if (logger.isLogLevelEnabled(level)) {
				val message = "${hashCode()} view: $tag, init"
				val mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "GroupTouchHandler", message)
				} finally {
					mutex.release()
				}
			}
		}
	}

	protected abstract val viewTag: String?
	protected abstract val isFlatSubgroup: Boolean
	protected abstract val children: List<TouchHandler>

	/**
	 * Id of the Down that started the current chain, or -1 before any Down has been seen.
	 */
	private var downId = -1L
	private var chainState: EventChainState? = null

	override fun handleTouchEvent (touchEvent: TouchEvent): TouchDirective {

		if (touchEvent is TouchEvent.Down) {
			downId = touchEvent.id
			this.chainState = null
		} else
			if (touchEvent.downEvent.id != downId) return TouchDirective.Watch

		// Per-chain state is created on first use and dropped when a new Down arrives or once Up
		// or Cancel is handled.
		val chainState = this.chainState ?: EventChainState().also { this.chainState = it }

		// Starts at the weakest directive, so a group whose children are all skipped answers
		// Forget.
		var directive: TouchDirective = TouchDirective.Forget

		val children = this.children.copyToList()
		val length = children.length
		var index = 0L

		while (index < length) {

			try {

				val child = children[index]
				index++

				val childDirective = chainState.childDirectives[child] ?: TouchDirective.Watch

				// A child with no stored directive counts as Watch and receives the event. Once it
				// answers Forget, it gets nothing more in this chain.
				if (childDirective == TouchDirective.Forget) continue

				// After any capture, only children whose last answer was Capture or Spy keep
				// receiving events.
				if (chainState.isCaptured && childDirective != TouchDirective.Capture && childDirective != TouchDirective.Spy)
					continue

				val childAction = child.handleTouchEvent(touchEvent)

				if (childAction == TouchDirective.Capture)
					chainState.isCaptured = true

				chainState.childDirectives[child] = childAction

				// Merging ranks Forget < Watch < Spy < Capture. For example, children answering
				// Watch, Spy, Watch yield Spy, and a Capture is never downgraded by later
				// children.
				when (childAction) {

					TouchDirective.Watch -> if (directive == TouchDirective.Forget) directive = TouchDirective.Watch
					TouchDirective.Capture -> directive = TouchDirective.Capture
					TouchDirective.Spy -> if (directive == TouchDirective.Forget || directive == TouchDirective.Watch)
						directive = TouchDirective.Spy
					TouchDirective.Screen -> {

						// Screen always ends the loop. It becomes the group's answer only for a
						// flat subgroup where every earlier child answered Forget or was skipped.
						if (isFlatSubgroup && directive == TouchDirective.Forget)
							directive = TouchDirective.Screen
						// Remaining children don't get the event
						break

					}
					TouchDirective.Forget -> {}

				}

			} catch (escape: Break) {
				// A child may stop the iteration by throwing Break
				break
			}

		}

		if (touchEvent is TouchEvent.Up || touchEvent is TouchEvent.Cancel)
			this.chainState = null

		return directive

	}

	private inner class EventChainState {

		var isCaptured = false
		/**
		 * Keyed by child handler identity as the map defines it, so duplicate children share one
		 * entry.
		 */
		val childDirectives: EditableMap<TouchHandler, TouchDirective> = DefaultEditableMap()

	}

}
