/*
 * Checks how a screen's touch handlers share one gesture: each answers an event with a
 * TouchDirective, and GroupTouchHandler combines its children's answers. Most tests feed synthetic
 * Down, Move and Up events of a single finger to a group of a VerticalDragHandler and a
 * ClickHandler, then read the returned directives and the shared counters. One test steps a swipe
 * animator through frames run by hand, and the last lays out two Clickables in a real view context
 * to check that taps land by position. It runs under a plain Application and the Debug tier.
 */
package ic.gui.touch

import android.app.Application
import android.app.Activity
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import ic.android.app.thisAppOrNull
import ic.app.tier.Tier
import ic.app.tier.tier
import ic.gui.anim.dynamic.DynamicValueAnimatorForSwipeDp
import ic.gui.anim.processGlobalFrame
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.touch.click.ClickHandler
import ic.gui.touch.drag.VerticalDragHandler
import ic.gui.touch.group.GroupTouchHandler
import ic.gui.view.context.AndroidViewContext
import ic.ifaces.action.Action
import ic.struct.list.List
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * How a gesture is shared among the handlers of a screen: a list that scrolls under the finger,
 * buttons in it, popups over it.
 */
// The framework's own rules: a plain Application, not the app.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TouchRulesTest {

	@Before
	fun setUp() {
		tier = Tier.Debug
		// thisAppOrNull is pointed at the plain Application before each test.
		thisAppOrNull = ApplicationProvider.getApplicationContext()
	}

	/**
	 * One pointer id for all events, so each Down, Move and Up belongs to the same finger.
	 */
	private val finger = "finger"

	private fun down (x: Float, y: Float) = TouchEvent.Down(finger, x, y, List(TouchEvent.Pointer(finger, x, y)))
	private fun move (x: Float, y: Float) = TouchEvent.Move(List(TouchEvent.Pointer(finger, x, y)))
	/**
	 * Up carries an empty pointer list: no finger remains down.
	 */
	private fun up () = TouchEvent.Up(finger, List())

	/**
	 * These counters are instance fields, and JUnit makes a new instance for each test, so every
	 * test counts from zero; all buttons and drags of one test share them.
	 */
	private var clicks = 0
	private var dragStarts = 0
	private var dragMoves = 0
	private var dragEnds = 0
	private var dragCancels = 0

	/**
	 * A click answers Capture, claiming the touch.
	 */
	private fun button (isEnabled: Boolean = true) = ClickHandler(isClickEnabled = { isEnabled }) {
		clicks++
		TouchDirective.Capture
	}

	/**
	 * canDragDown false refuses downward drags only; an upward drag still starts, as
	 * aRefusedDragDirectionDoesNotStartADrag shows.
	 */
	private fun verticalScroll (canDragDown: Boolean = true) = VerticalDragHandler(
		onDragStart = { dragStarts++ },
		onDragMove = { dragMoves++ },
		onDragEnd = { dragEnds++ },
		onDragCancel = { dragCancels++ },
		canDragDown = { canDragDown }
	)

	/** A scrolling list: its drag handler first, then the button inside it. */
	private fun listWithButton (canDragDown: Boolean = true, isButtonEnabled: Boolean = true) =
		GroupTouchHandler(List(verticalScroll(canDragDown), button(isButtonEnabled)))

	@Test
	fun aTapOnAButtonInAScrollingListClicksOnceAndDoesNotScroll() {
		val list = listWithButton()
		// A down and a move of 1 px and 2 px keep the group at Watch: too small to start the drag;
		// the up then clicks once and captures.
		assertSame(TouchDirective.Watch, list.handle(down(100f, 100f)))
		assertSame(TouchDirective.Watch, list.handle(move(101f, 102f)))
		assertSame(TouchDirective.Capture, list.handle(up()))
		assertEquals(1, clicks)
		assertEquals(0, dragStarts)
		// The next tap clicks again.
		list.handle(down(100f, 100f))
		list.handle(up())
		assertEquals(2, clicks)
	}

	@Test
	fun aVerticalDragOverAButtonScrollsAndNeverClicks() {
		val list = listWithButton()
		list.handle(down(100f, 100f))
		// A 60 px move down starts the drag and captures; both moves count (dragMoves 2), the up
		// ends it once, and the button never clicks.
		assertSame(TouchDirective.Capture, list.handle(move(100f, 160f)))
		list.handle(move(100f, 200f))
		list.handle(up())
		assertEquals(0, clicks)
		assertEquals(1, dragStarts)
		assertEquals(2, dragMoves)
		assertEquals(1, dragEnds)
		assertEquals(0, dragCancels)
	}

	@Test
	fun aSidewaysSwipeIsLeftToOthersAndDoesNotClick() {
		val list = listWithButton()
		list.handle(down(100f, 100f))
		// A 60 px move sideways: the vertical drag does not take it and the button gives it up, so
		// the group answers Forget.
		assertSame(TouchDirective.Forget, list.handle(move(160f, 100f)))
		list.handle(up())
		assertEquals(0, clicks)
		assertEquals(0, dragStarts)
	}

	@Test
	fun aRefusedDragDirectionDoesNotStartADrag() {
		val list = listWithButton(canDragDown = false)
		list.handle(down(100f, 100f))
		// Down 60 px is refused and forgotten; on a fresh group, up 60 px (y from 100 to 40)
		// captures and starts a drag.
		assertSame(TouchDirective.Forget, list.handle(move(100f, 160f)))
		assertEquals(0, dragStarts)
		val upwards = listWithButton(canDragDown = false)
		upwards.handle(down(100f, 100f))
		assertSame(TouchDirective.Capture, upwards.handle(move(100f, 40f)))
		assertEquals(1, dragStarts)
	}

	/** A swipe's motion after the finger lifts: pushed on again as it ends, it runs to the new end. */
	@Test
	fun aSwipeAnimationPushedOnAgainAsItEndsRunsToTheNewEnd() {
		// The update listener ignores its arguments; only position and isStationary are read.
		val swipe = DynamicValueAnimatorForSwipeDp { _, _, _ -> }
		var completions = 0
		// On completion the action moves the end to 200, pushing the motion on from its end at
		// 100.
		swipe.onCompleteAction = Action { completions++; swipe.setEndPosition(200f) }
		swipe.push(startPosition = 0f, startVelocityInvS = 0f, endPosition = 100f)
		val deadline = System.currentTimeMillis() + 5000
		// Frames are run by hand every 5 ms until the first completion, within a 5 s deadline
		// shared with the next loop.
		while (completions == 0 && System.currentTimeMillis() < deadline) { Thread.sleep(5); processGlobalFrame() }
		// Right after the first completion the animator must be moving again toward the new end.
		assertFalse("pushed on again, but no frame task runs", swipe.isStationary)
		while (!swipe.isStationary && System.currentTimeMillis() < deadline) { Thread.sleep(5); processGlobalFrame() }
		// Runs any work posted to the main looper before the final position is read.
		shadowOf(getMainLooper()).idle()
		assertEquals(200f, swipe.position, 0f)
	}

	/**
	 * A group holding only a disabled button: the Down is forgotten and the up clicks nothing.
	 */
	@Test
	fun aDisabledButtonIgnoresTheTap() {
		val list = GroupTouchHandler(List(button(isEnabled = false)))
		assertSame(TouchDirective.Forget, list.handle(down(10f, 10f)))
		list.handle(up())
		assertEquals(0, clicks)
	}

	@Test
	fun aPopupScreensTheTouchFromTheScreenBelowIt() {
		// Screens the Down from handlers after it and forgets everything else.
		val screening = object : TouchHandler() {
			override fun onDown (event: TouchEvent.Down) : TouchDirective = TouchDirective.Screen.AndForget
			override fun onMove (event: TouchEvent.Move) = TouchDirective.Forget
			override fun onUp (event: TouchEvent.Up) = TouchDirective.Forget
			override fun onCancel (event: TouchEvent.Cancel) {}
		}
		val popupButton = button()
		// The popup: its content over a screening background.
		val popup = GroupTouchHandler(List(popupButton, screening))
		val screenBelow = listWithButton()
		// The popup is first, above the screen below.
		val window = GroupTouchHandler(List(popup, screenBelow))
		// A tap on the popup's button clicks it only.
		assertSame(TouchDirective.Screen.AndWatch, window.handle(down(10f, 10f)))
		window.handle(up())
		assertEquals(1, clicks)
		// A drag on the popup's background does not scroll the screen below.
		val background = GroupTouchHandler(List(screening))
		val window2 = GroupTouchHandler(List(background, listWithButton()))
		// The background alone screens and forgets, so the 90 px drag never starts the list's
		// drag, and clicks stays at 1.
		assertSame(TouchDirective.Screen.AndForget, window2.handle(down(10f, 10f)))
		window2.handle(move(10f, 100f))
		window2.handle(up())
		assertEquals(0, dragStarts)
		assertEquals(1, clicks)
	}

	@Test
	fun aTapReachesOnlyTheButtonUnderTheFinger() {
		var firstClicks = 0
		var secondClicks = 0
		val root = Column(
			children = List(
				Clickable(height = 100f) { firstClicks++ },
				Clickable(height = 100f) { secondClicks++ }
			)
		)
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		val context = AndroidViewContext(activity, { true }, { 360f }, { 640f })
		context.open(root)
		// updateViewAtOnce lays the tree out now, so the Clickables have their positions before
		// any touch.
		context.updateViewAtOnce()
		try {
			// The two Clickables stack 100 high each, so y 150 falls in the second (100 to 200)
			// and y 20 in the first.
			root.touchHandler.handle(down(180f, 150f))
			root.touchHandler.handle(up())
			assertEquals(0, firstClicks)
			assertEquals(1, secondClicks)
			root.touchHandler.handle(down(180f, 20f))
			root.touchHandler.handle(up())
			assertEquals(1, firstClicks)
			// Below both buttons nothing is clicked.
			root.touchHandler.handle(down(180f, 300f))
			root.touchHandler.handle(up())
			assertEquals(1, firstClicks)
			assertEquals(1, secondClicks)
		} finally {
			// The context is closed even when an assertion fails.
			context.close()
		}
	}

}
