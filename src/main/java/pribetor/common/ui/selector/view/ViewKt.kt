/*
 * Builds the selector screen as a full-size white stack, with a header of top decor space and top
 * bar, then a content area, then bottom decor space. The content area is a size-preserving
 * decorator. Its subview is chosen on every read from the controller's items and loading state, so
 * it switches between the waiting, hint, empty and loaded views without rebuilding the tree.
 */
package pribetor.common.ui.selector.view

import com.cyrolor.ui.common.view.WaitingLayout
import ic.graphics.color.Color
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import ic.struct.value.cached.Cached
import ic.struct.value.ext.getValue

import pribetor.common.ui.selector.SelectorViewController

fun <Item: Any> SelectorViewController<Item>.View(): StackView {

	return Stack(
		children = List(
		Solid(Color.white),
		Column(
			children = List(
			// Header: top decor space and top bar over a solid background
			Stack(
				children = List(
				Solid(Color.white),
				Column(
					children = List(
					TopDecorSpace(),
					TopBar(),
					),
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY
				),
				),
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				z = 1
			),
			run {

				// Captured once when the view is built, so subview never sees later changes to
				// hintText, unlike items and isLoading.
				val hintText = hintText

				val waitingView by Cached {
					WaitingLayout()
				}

				val hintLayout by Cached {
					HintLayout()
				}

				val emptyView by Cached {
					EmptyView()
				}

				val nonEmptyView by Cached {
					LoadedContent()
				}

				object : SizePreservingDecoratorView() {

					override val debugName: String? get() = null

					override val debugColor: Color? get() = null

					override val touchDebugName: String? get() = null

					override val subview: View get() {
						// With no items, loading comes first, then the hint; for example, not
						// loading with a hint set shows hintLayout.
						if (this@run.items == null) {
							return if (this@run.isLoading) {
								waitingView
							} else if (hintText == null) {
								emptyView
							} else {
								hintLayout
							}
						}
						// Items that are present but have a count of zero still show emptyView.
						return if (this@run.items!!.count == 0L) {
							emptyView
						} else {
							nonEmptyView
						}
					}

					override val opacity: Float get() = 1f

				}

			},
			BottomDecorSpace(),
			),
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY
		),
		),
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY
	)

}
