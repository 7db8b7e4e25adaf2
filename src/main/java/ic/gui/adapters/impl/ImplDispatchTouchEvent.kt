/*
 * Turns an Android MotionEvent into a TouchEvent for the view's touch handler. The directive the
 * handler returns then decides two things: whether the event still goes to Android's normal
 * dispatch, and whether the parent may intercept later events. Views that are not open, or whose
 * container is not a ViewContext, skip the handler entirely and use plain dispatch.
 */
package ic.gui.adapters.impl

import android.view.MotionEvent
import android.view.View

import ic.base.escape.skip.Skip
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.util.notifyUserInteraction
import ic.gui.view.context.ViewContext
import ic.struct.list.editable.default_.DefaultEditableList

internal fun implDispatchTouchEvent (
	androidView: View,
	icView: ic.gui.view.View,
	motionEvent: MotionEvent,
	superDispatchTouchEvent: (event: MotionEvent) -> Boolean
): Boolean {

	if (icView.isOpen.not() || icView.container !is ViewContext) return superDispatchTouchEvent(motionEvent)

	// This runs for every event that reaches the touch handler, before any conversion.
	notifyUserInteraction()

	val directive = icView.touchHandler.run {

		motionEvent.actionMasked.let { eventType ->

			when (eventType) {

				MotionEvent.ACTION_UP,
				MotionEvent.ACTION_POINTER_UP -> {

					// actionIndex identifies the pointer that went up. Only this case and the down
					// case use it.
					val pointerId = motionEvent.getPointerId(motionEvent.actionIndex)
					handle(
						event = TouchEvent.Up(
							touchId = pointerId.toLong(),
							pointers = DefaultEditableList<TouchEvent.Pointer>().apply {
								for (i in 0 until motionEvent.pointerCount) {
									motionEvent.getPointerId(i).let { id ->
										if (id != pointerId) {
											add(
												TouchEvent.Pointer(
													touchId = id.toLong(),
													globalX = (motionEvent.getX(i).toInt() / screenDensityFactor),
													globalY = (motionEvent.getY(i).toInt() / screenDensityFactor)
												)
											)
										}
									}
								}
								// The remaining-pointer list is frozen only for Up events. The
								// lists built for Down and Move stay editable.
								freeze()
							}
						)
					)
				}

				MotionEvent.ACTION_DOWN,
				MotionEvent.ACTION_POINTER_DOWN -> {
					val pointerId = motionEvent.getPointerId(motionEvent.actionIndex)
					handle(
						event = TouchEvent.Down(
							touchId = pointerId.toLong(),
							globalX = (motionEvent.getX(motionEvent.actionIndex).toInt() / screenDensityFactor),
							globalY = (motionEvent.getY(motionEvent.actionIndex).toInt() / screenDensityFactor),
							pointers = DefaultEditableList<TouchEvent.Pointer>().apply {
								// This list includes the new pointer as well as all other pointers
								// that are already down.
								for (i in 0 until motionEvent.pointerCount) {
									try {
										add(
											TouchEvent.Pointer(
												touchId = motionEvent.getPointerId(i).toLong(),
												globalX = (motionEvent.getX(i).toInt() / screenDensityFactor),
												globalY = (motionEvent.getY(i).toInt() / screenDensityFactor)
											)
										)
									} catch (e: Skip) {
										// ignore
									}
								}
							}
						)
					)
				}

				MotionEvent.ACTION_CANCEL -> {
					// The handler's result is ignored here. A cancel always behaves as Forget.
					handle(event = TouchEvent.Cancel)
					TouchDirective.Forget
				}

				MotionEvent.ACTION_MOVE -> {
					handle(
						event = TouchEvent.Move(
							pointers = DefaultEditableList<TouchEvent.Pointer>().apply {
								for (i in 0 until motionEvent.pointerCount) {
									try {
										add(
											TouchEvent.Pointer(
												touchId = motionEvent.getPointerId(i).toLong(),
												globalX = (motionEvent.getX(i).toInt() / screenDensityFactor),
												globalY = (motionEvent.getY(i).toInt() / screenDensityFactor)
											)
										)
									} catch (e: Skip) {
										// ignore
									}
								}
							}
						)
					)
				}

				else -> {
					// Any other masked action, such as hover or outside events, is reported as a
					// cancel.
					handle(event = TouchEvent.Cancel)
					TouchDirective.Forget
				}

			}
		}
	}

	return when (directive) {

		TouchDirective.Forget -> {
			// Forget lets the parent intercept again and returns whatever Android's own dispatch
			// reports.
			androidView.parent.requestDisallowInterceptTouchEvent(false)
			superDispatchTouchEvent(motionEvent)
		}

		TouchDirective.Watch -> {
			// Watch passes the event to the children but always reports it as consumed.
			superDispatchTouchEvent(motionEvent)
			true
		}

		TouchDirective.Capture -> {
			// Capture blocks interception by the parent and keeps the event from the children.
			androidView.parent.requestDisallowInterceptTouchEvent(true)
			true
		}

		is TouchDirective.Screen -> {
			superDispatchTouchEvent(motionEvent)
			true
		}

	}

}
