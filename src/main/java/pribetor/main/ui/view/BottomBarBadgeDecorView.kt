package pribetor.main.ui.view

import com.cyrolor.ui.common.colors.pribeTorPink
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.list.List
import kotlin.jvm.internal.Ref

/**
 * Decorator for a pink count badge: unviewedCount decides whether it shows, while
 * unviewedCountText supplies the number it displays.
 */
internal class BottomBarBadgeDecorView (
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	private val child: Ref.ObjectRef<View>,
	private val noView: Ref.ObjectRef<View>,
	private val unviewedCount: () -> Int,
	private val unviewedCountText: () -> Int
) :
	SizePreservingDecoratorView()
{

	override val opacity get() = 1f

	// The count badge is built once and shown while the count is non-zero, otherwise an empty space is shown
	override val subview get() =
		if (unviewedCount () != 0) child.element ?: run {
			// Sits at the top right, moved 16 left and 4 down, 18 high. It has 8 padding each side
			// around 10-point bold white text.
			Material (
				child = Stack (
					children = List (
						Padding (
							horizontal = 8f,
							child = Text (
								getText = { unviewedCountText().toString() },
								width = Float.POSITIVE_INFINITY,
								font = Font.defaultBold,
								size = 10f,
								color = Color.white,
								horizontalAlign = center,
								verticalAlign = center,
								textHorizontalAlign = left
							)
						)
					),
					width = Float.NEGATIVE_INFINITY,
					height = 18f,
					verticalAlign = top,
					horizontalAlign = right
				),
				translationX = -16f,
				translationY = 4f,
				backgroundColor = pribeTorPink,
				cornersRadius = 6f,
				outlineThickness = 1f,
				outlineColor = Color.white
			).also { child.element = it }
		} else {
			// The empty Space is cached too, so switching between zero and non-zero counts reuses
			// both views instead of rebuilding them.
			noView.element ?: Space(width = 0f, height = 0f).also { noView.element = it }
		}

}
