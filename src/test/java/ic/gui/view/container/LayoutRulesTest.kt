/*
 * Robolectric tests that build small trees of the framework's containers (Column, Stack, Padding
 * and a RowView subclass), open each as the root of an AndroidViewContext held to 360 by 640, run
 * one layout pass and then read each child's local position and size. Every test goes through
 * layOut, which keeps the context in a field so tearDown can close it; a test that lays out a
 * second tree closes the first context before calling layOut again.
 */
package ic.gui.view.container

import android.app.Application
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import ic.android.app.thisAppOrNull
import ic.app.tier.Tier
import ic.app.tier.tier
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.gui.view.context.AndroidViewContext
import ic.gui.view.context.ViewContext
import ic.gui.view.ext.height
import ic.gui.view.ext.width
import ic.struct.list.List
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * How the containers the screens are built of size and place their children: fixed sizes, fill
 * (POSITIVE_INFINITY) shared by weight, wrap (NEGATIVE_INFINITY) from the children, alignment.
 */
// The framework's own rules: a plain Application, not the app.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutRulesTest {

	private lateinit var context: ViewContext

	@Before
	fun setUp() {
		tier = Tier.Debug
		thisAppOrNull = ApplicationProvider.getApplicationContext()
	}

	@After
	fun tearDown() {
		// The check covers a test that fails before layOut ever assigns the field, and a context
		// that is already closed.
		if (::context.isInitialized && context.isOpen) context.close()
	}

	/** Opens root on a 360 x 640 screen and lays it out once. */
	private fun layOut (root: View) {
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		// The root limits come from these lambdas, so every expected number below is worked
		// against 360 by 640, not against the Robolectric device size.
		context = AndroidViewContext(
			androidContext = activity,
			isReady = { true },
			getRootMaxWidth = { 360f },
			getRootMaxHeight = { 640f }
		)
		context.open(root)
		context.updateViewAtOnce()
	}

	private fun assertRect (view: View, x: Float, y: Float, width: Float, height: Float) {
		assertEquals("x", x, view.localX, 0.001f)
		assertEquals("y", y, view.localY, 0.001f)
		assertEquals("width", width, view.width, 0.001f)
		assertEquals("height", height, view.height, 0.001f)
	}

	@Test
	fun columnStacksChildrenAndSharesFreeHeightByWeight() {
		val header = Space(height = 100f)
		val small = Space(height = Float.POSITIVE_INFINITY, weight = 1f)
		val large = Space(height = Float.POSITIVE_INFINITY, weight = 3f)
		val footer = Space(height = 40f)
		layOut(Column(children = List(header, small, large, footer)))
		// 640 - 100 - 40 = 500 free, split 1 : 3
		assertRect(header, 0f, 0f, 360f, 100f)
		// small gets 500 / 4 = 125 from y 100, large gets 375 from y 225, and footer starts at 225
		// + 375 = 600.
		assertRect(small, 0f, 100f, 360f, 125f)
		assertRect(large, 0f, 225f, 360f, 375f)
		assertRect(footer, 0f, 600f, 360f, 40f)
	}

	@Test
	fun overfullColumnGivesFillChildrenNothingAndKeepsFixedOnes() {
		val fill = Space(height = Float.POSITIVE_INFINITY)
		val first = Space(height = 400f)
		val second = Space(height = 400f)
		layOut(Column(children = List(first, fill, second)))
		// The fixed children need 800 of 640, so the fill child shrinks to 0 and second starts
		// right after first at 400, past the screen, rather than being squeezed.
		assertEquals(0f, fill.height, 0f)
		assertEquals(400f, fill.localY, 0f)
		assertEquals(400f, second.localY, 0f)
	}

	@Test
	fun columnAlignsNarrowChildrenAcrossItsWidth() {
		val leftOne = Space(width = 100f, height = 10f, horizontalAlign = left)
		val centered = Space(width = 100f, height = 10f, horizontalAlign = center)
		val rightOne = Space(width = 100f, height = 10f, horizontalAlign = right)
		layOut(Column(children = List(leftOne, centered, rightOne)))
		assertEquals(0f, leftOne.localX, 0f)
		// Centered: (360 - 100) / 2 = 130; right: 360 - 100 = 260.
		assertEquals(130f, centered.localX, 0f)
		assertEquals(260f, rightOne.localX, 0f)
	}

	@Test
	fun wrappingColumnTakesTheSumOfItsChildrenAndItsWidestChild() {
		val column = Column(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(Space(width = 50f, height = 30f), Space(width = 120f, height = 20f))
		)
		// The column sits in a filling Stack rather than being the root; wrapping then gives width
		// max(50, 120) = 120 and height 30 + 20 = 50.
		layOut(Stack(width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY, children = List(column)))
		assertEquals(120f, column.width, 0f)
		assertEquals(50f, column.height, 0f)
	}

	@Test
	fun rowPlacesChildrenLeftToRightAndNeverGivesNegativeWidths() {
		val icon = Space(width = 48f, height = 48f, verticalAlign = top)
		val label = Space(width = Float.POSITIVE_INFINITY, height = 20f, verticalAlign = bottom)
		val button = Space(width = 72f, height = 48f)
		val rowView = row(icon, label, button)
		layOut(rowView)
		assertRect(icon, 0f, 0f, 48f, 48f)
		// label fills 360 - 48 - 72 = 240 from x 48 and sits at the bottom of the 640-high row, at
		// 640 - 20 = 620; button has no verticalAlign and lands in the middle, at (640 - 48) / 2 =
		// 296, from x 48 + 240 = 288.
		assertRect(label, 48f, 620f, 240f, 20f)
		assertRect(button, 288f, 296f, 72f, 48f)

		val fill = Space(width = Float.POSITIVE_INFINITY, height = 10f)
		// layOut overwrites the field, so the first context is closed here or tearDown would never
		// reach it.
		context.close()
		layOut(row(Space(width = 300f, height = 10f), fill, Space(width = 300f, height = 10f)))
		// The fixed widths need 600 of 360, and the fill child gets 0, not 360 - 600 = -240.
		assertEquals(0f, fill.width, 0f)
	}

	/**
	 * Both layout sizes are set to fill, so the row takes the whole 360 by 640 root.
	 */
	private fun row (vararg children: View) = object : RowView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val subviews: List<View?> = List(*children)
	}

	@Test
	fun stackAlignsEachChildInTheWholeArea() {
		val topLeft = Space(width = 100f, height = 50f, horizontalAlign = left, verticalAlign = top)
		val bottomRight = Space(width = 100f, height = 50f, horizontalAlign = right, verticalAlign = bottom)
		val background = Space()
		layOut(Stack(width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY, children = List(background, topLeft, bottomRight)))
		// Space() with no sizes fills the stack: 360 by 640 at 0, 0.
		assertRect(background, 0f, 0f, 360f, 640f)
		assertRect(topLeft, 0f, 0f, 100f, 50f)
		assertRect(bottomRight, 260f, 590f, 100f, 50f)
	}

	@Test
	fun paddingInsetsAFillingChildAndAddsToAWrappingOne() {
		val filling = Space()
		layOut(Padding(left = 16f, right = 8f, vertical = 20f, child = filling))
		// vertical sets both top and bottom: width 360 - 16 - 8 = 336, height 640 - 20 - 20 = 600.
		assertRect(filling, 16f, 20f, 336f, 600f)

		context.close()
		val content = Space(width = 50f, height = 30f)
		val padded = Padding(padding = 8f, child = content)
		layOut(Stack(width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY, children = List(padded)))
		// A child with its own size makes the padding wrap it: 50 + 8 + 8 = 66 by 30 + 8 + 8 = 46,
		// with the child 8 in from the left.
		assertEquals(66f, padded.width, 0f)
		assertEquals(46f, padded.height, 0f)
		assertEquals(8f, content.localX, 0f)
	}

}
