/*
 * Builds the shop title's filters button as a decorator whose subview is picked again on every
 * read from the controller's current category and products. For a leaf category with a nonempty
 * product list it returns a stack holding a click target and a padded filters icon. Otherwise it
 * returns a zero-size space. Each branch's view is created on first need and kept in a captured
 * local, so switching between the two branches reuses the same instances. The icon's image getter
 * reads controller.state.filters on each access, so it follows filter changes without rebuilding
 * the stack.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.R
import com.cyrolor.ui.shop.ShopViewController
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.Center
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

fun ShopViewController.TitleButtons(): View {
	val controller = this
	// Both views are built lazily and then reused
	var noView: View? = null
	var child: View? = null
	return object : SizePreservingDecoratorView() {
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val opacity: Float get() = 1F
		override val subview: View get() {
			// Both values are nullable, and a null category or null products falls through to the
			// empty space below.
			val category = controller.category
			val products = controller.products
			// The filters button is shown only for a leaf category that has products
			if (category != null && category.subcategories.length == 0L && products != null && products.length != 0L) {
				val existing = child
				if (existing != null) return existing
				val image = object : ImageView() {
					override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
					override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
					override val layoutWeight: Float get() = 1F
					override val layoutHorizontalAlign: Float get() = Center
					override val layoutVerticalAlign: Float get() = Center
					override val opacity: Float get() = 1F
					override val tint: Color? get() = null
					override val scaleMode: ScaleMode get() = ScaleMode.Fit
					override val toUseAntialiasing: Boolean get() = true
					override val toExcludeFromBlur: Boolean get() = false
					override val image: Image get() {
						val filters = controller.state.filters
						// Shows the checked icon when any filter is set: the price filter is
						// changed, a sort is chosen, or any options filter has at least one
						// selected option. For example, one selected option alone is enough to
						// switch the icon.
						return when {
							filters.priceFilter.isChanged ||
							filters.sortFilter.sort != null ||
							filters.optionsFilters.any { it.selectedOptions.isNotEmpty() } -> {
								getResImage(R.drawable.icon_filters_checked)
							}
							else -> getResImage(R.drawable.icon_filters)
						}
					}
				}
				val padded = object : PaddingView() {
					override val translationY: Float get() = 0F
					override val leftPadding: Float get() = 8F
					override val rightPadding: Float get() = 8F
					override val topPadding: Float get() = 8F
					override val bottomPadding: Float get() = 8F
					override val subview: View get() = image
					override val layoutWeight: Float get() = 1F
					override val debugName: String? get() = null
					override val debugColor: Color? get() = null
					override val touchDebugName: String? get() = null
					override val isManualDrawEnabled: Boolean get() = false
				}
				// These alignments are read once, when the stack is built, so the stack's
				// alignment getters return these fixed values and don't read padded again.
				val paddedHorizontalAlign = padded.layoutHorizontalAlign
				val paddedVerticalAlign = padded.layoutVerticalAlign
				val clickable = object : ClickableView() {
					override val isClickEnabled: Boolean get() = true
					override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
					override val touchExtraRadiusLeft: Float get() = 0F
					override val touchExtraRadiusRight: Float get() = 0F
					override val touchExtraRadiusTop: Float get() = 0F
					override val touchExtraRadiusBottom: Float get() = 0F
					override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
					override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
					override val layoutWeight: Float get() = 1F
					override val layoutHorizontalAlign: Float get() = Center
					override val layoutVerticalAlign: Float get() = Center
					override val debugName: String? get() = null
					override val debugColor: Color? get() = null
					override val touchDebugName: String? get() = null
					// Passes the filters object that is in the state right now, so the filters
					// screen opens with the currently applied settings.
					override fun onClick() {
						controller.goToFilters(controller.state.filters)
					}
					override val isSecondaryClickEnabled: Boolean get() = false
					override fun onSecondaryClick() {}
				}
				// The clickable comes before the padded icon. This list is built once and returned
				// on every read of subviews.
				val children = List<View>(clickable, padded)
				// The stack takes its size from the padded icon
				val stack = object : StackView() {
					override val layoutWeight: Float get() = 1F
					override val layoutHorizontalAlign: Float get() = paddedHorizontalAlign
					override val layoutVerticalAlign: Float get() = paddedVerticalAlign
					override val opacity: Float get() = 1F
					override val translationX: Float get() = 0F
					override val translationY: Float get() = 0F
					override val subviews: List<View> get() = children
					override val debugName: String? get() = null
					override val debugColor: Color? get() = null
					override val layoutHeight: Float get() = padded.layoutHeight
					override val layoutWidth: Float get() = padded.layoutWidth
				}
				// The stack is cached only after the whole tree is built, so later reads under the
				// same condition return this same stack.
				child = stack
				return stack
			}
			val existing = noView
			if (existing != null) return existing
			// A zero-by-zero space leaves the title area empty, for example for a category that
			// has subcategories or an empty product list.
			val space = Space(0F, 0F)
			noView = space
			return space
		}
	}
}
