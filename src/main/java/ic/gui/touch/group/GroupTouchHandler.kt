/*
 * Routes the touch events of one gesture to a list of child handlers, and keeps a set of children
 * that keep getting events after the Down. onDown offers the Down to each child in turn until one
 * screens. Children that return Watch or Screen.AndWatch join the set. A Capture sends Cancel to
 * every other subscriber and leaves the capturing child as the only one. onMove and onUp go only
 * to the set's members, and onCancel passes the Cancel on and clears the set; the group's own
 * directive depends on whether any subscriber is left.
 */
package ic.gui.touch.group

import ic.funs.effector.copy.toList
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler
import ic.ifaces.hascount.HasCount
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

abstract class GroupTouchHandler : TouchHandler() {


	/**
	 * Children that get Move, Up and Cancel after a Down; each child appears at most once, and
	 * after a Capture only the capturing child remains.
	 */
	private val subscribedChildren: EditableSet<TouchHandler> = DefaultEditableSet()


	final override fun onDown (event: TouchEvent.Down): TouchDirective {
		// The first screening directive of a child stops the iteration and is remembered
		var screenDirective: TouchDirective? = null
		val children = this.children
		// The label lets the screening branch below leave the loop from inside a when.
		Iterable@ for (index in 0L until children.length) {
			val child = children[index]
			val childDirective = child.handle(event)
			when (childDirective) {
				TouchDirective.Capture -> {
					// Cancel reaches every current subscriber except the capturing child,
					// including those kept from an earlier Down; returning right away means later
					// children never see this Down.
					val subscribedList = (subscribedChildren as? List<TouchHandler>) ?: subscribedChildren.toList()
					for (subscribedIndex in 0L until subscribedList.length) {
						val other = subscribedList[subscribedIndex]
						if (other != child) other.handle(TouchEvent.Cancel)
					}
					subscribedChildren.run {
						empty()
						add(child)
					}
					return TouchDirective.Capture
				}
				TouchDirective.Forget -> Unit
				TouchDirective.Watch -> {
					subscribedChildren.addIfNotAlready(child)
				}
				TouchDirective.Screen.AndWatch -> {
					subscribedChildren.addIfNotAlready(child)
				}
				TouchDirective.Screen.AndForget -> Unit
			}
			// A Screen directive stops the loop, so later children are skipped; an AndWatch child
			// was already added to the set above.
			when (childDirective) {
				TouchDirective.Forget,
				TouchDirective.Watch,
				TouchDirective.Capture ->
					Unit
				TouchDirective.Screen.AndForget,
				TouchDirective.Screen.AndWatch,
				-> {
					screenDirective = childDirective
					break@Iterable
				}
			}
		}
		val subscribedCount = if (subscribedChildren is HasCount) {
			subscribedChildren.count
		} else {
			((subscribedChildren as? List<TouchHandler>) ?: subscribedChildren.toList()).length
		}
		// Example: one child watched and none screened gives Watch; no subscribers and one
		// Screen.AndForget gives Screen.AndForget; neither gives Forget.
		return when (subscribedCount) {
			0L -> screenDirective ?: TouchDirective.Forget
			else -> if (screenDirective == null) TouchDirective.Watch else TouchDirective.Screen.AndWatch
		}
	}


	override fun onMove (event: TouchEvent.Move): TouchDirective {
		// The loop walks a copy because Forget removes the child from the set during the loop.
		val subscribedCopy = subscribedChildren.copyToList()
		for (index in 0L until subscribedCopy.length) {
			val child = subscribedCopy[index]
			val childDirective = child.handle(event)
			when (childDirective) {
				TouchDirective.Forget -> subscribedChildren.removeIfExists(child)
				TouchDirective.Watch -> Unit
				TouchDirective.Capture -> {
					val subscribedList = (subscribedChildren as? List<TouchHandler>) ?: subscribedChildren.toList()
					for (subscribedIndex in 0L until subscribedList.length) {
						val other = subscribedList[subscribedIndex]
						if (other != child) other.handle(TouchEvent.Cancel)
					}
					subscribedChildren.run {
						empty()
						add(child)
					}
					return TouchDirective.Capture
				}
				TouchDirective.Screen.AndForget,
				TouchDirective.Screen.AndWatch,
				-> throw RuntimeException()
			}
		}
		val subscribedCount = if (subscribedChildren is HasCount) {
			subscribedChildren.count
		} else {
			((subscribedChildren as? List<TouchHandler>) ?: subscribedChildren.toList()).length
		}
		// The group keeps watching while at least one subscriber is left.
		return when (subscribedCount) {
			0L -> TouchDirective.Forget
			else -> TouchDirective.Watch
		}
	}


	override fun onUp (event: TouchEvent.Up): TouchDirective {
		val subscribedCopy = subscribedChildren.copyToList()
		for (index in 0L until subscribedCopy.length) {
			val child = subscribedCopy[index]
			val childDirective = child.handle(event)
			when (childDirective) {
				TouchDirective.Forget,
				TouchDirective.Watch,
				-> Unit
				TouchDirective.Capture -> {
					// After the others are cancelled, the capturing child stays subscribed only if
					// the Up still reports pointers, so a later Move can reach it.
					val othersCopy = subscribedChildren.copyToList()
					for (otherIndex in 0L until othersCopy.length) {
						val other = othersCopy[otherIndex]
						if (other != child) other.handle(TouchEvent.Cancel)
					}
					subscribedChildren.empty()
					val pointers = event.pointers
					val noPointersLeft = pointers == null || (
						if (pointers is HasCount) pointers.count else (pointers as List<*>).length
					) == 0L
					if (!noPointersLeft) {
						subscribedChildren.add(child)
					}
					return TouchDirective.Capture
				}
				TouchDirective.Screen.AndForget,
				TouchDirective.Screen.AndWatch,
				-> throw RuntimeException()
			}
		}
		val pointers = event.pointers
		val pointersCount = if (pointers is HasCount) {
			pointers.count
		} else {
			((pointers as? List<*>) ?: pointers.toList()).length
		}
		// Lifting the last pointer clears the set so the next Down starts empty; while pointers
		// remain, subscribers are kept, and the group itself still answers Forget.
		if (pointersCount == 0L) {
			subscribedChildren.empty()
		}
		return TouchDirective.Forget
	}


	override fun onCancel (event: TouchEvent.Cancel) {
		// Every subscriber gets the Cancel before the set is cleared.
		val subscribedList = (subscribedChildren as? List<TouchHandler>) ?: subscribedChildren.toList()
		for (index in 0L until subscribedList.length) {
			subscribedList[index].handle(event)
		}
		subscribedChildren.empty()
	}


	/**
	 * The list order sets the priority in onDown: earlier children get the Down first and can
	 * screen or capture before later ones see it.
	 */
	protected abstract val children: List<TouchHandler>


}
