/*
 * Builds a wrapping row of pill-shaped filter tabs for the controller's options filter: one "all"
 * tab followed by one tab per option string. Fill and text colors are getters that read the
 * filter's selectedOptions, so every redraw shows the current selection, and an empty selection
 * highlights the "all" tab. A click changes the shop's filter state, stores the newly matched
 * products in productsState and calls updateView. optionsFilter and productsState are read with
 * !!, so the tabs throw if either is null when drawn or clicked.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.shop.ShopViewController
import com.cyrolor.ui.shop.impl.getThisShop
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.flow.FlowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertList
import ic.struct.list.fromarray.ListFromArray
import ic.struct.list.join.JoinList
import ic.struct.list.single.SingleItemList

/**
 * Each read of this property builds a new FlowView with its own "all" tab and its own option-tab
 * cache.
 */
val ShopViewController.FiltersView : FlowView get() {
	// Captured so the nested anonymous views can reach the ShopViewController, since `this` inside
	// them means the view itself.
	val controller = this
	// The "all" tab is built once, the option tabs are built per option and cached
	val allTab : View = object : PaddingView() {
		override val topPadding get() = 4f
		override val leftPadding get() = 8f
		override val bottomPadding get() = 4f
		// Only the left side gets horizontal padding, so adjacent tabs in the flow are spaced 8
		// apart with no doubled gap.
		override val rightPadding get() = 0f
		// Material gives the stack 16-radius corners and a 1-wide pribeTorBlue outline, which
		// keeps the tab visible when its fill is white.
		override val subview : View = Material(
			object : StackView() {
				// Three layers stacked in this order: the colored card, the padded label, and a
				// content-less click area covering the same box.
				override val subviews = List<View>(
					object : CardView() {
						override val layoutWidth get() = Float.POSITIVE_INFINITY
						override val layoutHeight get() = Float.POSITIVE_INFINITY
						override val layoutWeight get() = 1f
						override val layoutHorizontalAlign get() = center
						override val layoutVerticalAlign get() = center
						override val opacity get() = 1f
						override val subview: View? get() = null
						// Fill and text colors are swapped versions of each other: with no option
						// selected the tab is blue with white text, otherwise white with blue
						// text.
						override val backgroundColor get() = (
							if (controller.optionsFilter!!.selectedOptions.isEmpty()) pribeTorBlue
							else Color.white
						)
					},
					object : PaddingView() {
						override val topPadding get() = 8f
						override val bottomPadding get() = 8f
						override val leftPadding get() = 16f
						override val rightPadding get() = 16f
						override val subview : View = object : TextView() {
							override val layoutWidth get() = Float.NEGATIVE_INFINITY
							override val layoutHeight get() = Float.NEGATIVE_INFINITY
							override val layoutWeight get() = 1f
							override val layoutHorizontalAlign get() = center
							override val layoutVerticalAlign get() = center
							override val opacity get() = 1f
							override val textHorizontalAlign get() = left
							override val size get() = 13f
							override val font get() = Font.defaultBold
							// The label is read once, when the tab is built, while the colors are
							// recomputed on every read.
							override val text = getResString(R.string.all1).uppercase()
							override val maxLength get() = Int.MAX_VALUE
							override val maxLinesCount get() = Int.MAX_VALUE
							override val lineSpacingExtra get() = 0f
							override val toEllipsize get() = false
							override val toUnderscore get() = false
							override val toStrikeThrough get() = false
							override val spans : List<Span> = List()
							override val color get() = (
								if (controller.optionsFilter!!.selectedOptions.isEmpty()) Color.white
								else pribeTorBlue
							)
							override val input : Nothing? get() = null
							override val isSelectable get() = false
						}
					},
					object : ClickableView() {
						override val isClickEnabled get() = true
						override val clickTouchDirective get() = TouchDirective.Capture
						override val touchExtraRadiusLeft get() = 0f
						override val touchExtraRadiusRight get() = 0f
						override val touchExtraRadiusTop get() = 0f
						override val touchExtraRadiusBottom get() = 0f
						override val layoutWidth get() = Float.POSITIVE_INFINITY
						override val layoutHeight get() = Float.POSITIVE_INFINITY
						override val layoutWeight get() = 1f
						override val layoutHorizontalAlign get() = center
						override val layoutVerticalAlign get() = center
						override val debugName : String? get() = null
						override val debugColor : Color? get() = null
						override val touchDebugName : String? get() = null
						// The filter state must change before getMatchedProducts is called, or the
						// product list would reflect the old selection; updateView then redraws so
						// every tab's color getters are read again.
						override fun onClick() {
							val filters = controller.getThisShop().state.filters
							// Clears the selected options stored under this filter's identifier,
							// which makes selectedOptions empty and turns this tab blue after the
							// redraw.
							filters.clearFilterOption(controller.optionsFilter!!.identifier)
							// Throws if the shop has no productsState yet.
							controller.getThisShop().productsState!!.products = filters.getMatchedProducts()
							controller.updateView()
						}
						override val isSecondaryClickEnabled get() = false
						override fun onSecondaryClick() {}
					}
				)
				override val layoutWeight get() = 1f
				override val layoutWidth get() = Float.NEGATIVE_INFINITY
				override val layoutHeight get() = Float.NEGATIVE_INFINITY
			},
			cornersRadius = 16f,
			outlineThickness = 1f,
			outlineColor = pribeTorBlue
		)
	}
	// Concatenates the child lists in order, so options ["red", "green"] give the tabs [all, RED,
	// GREEN] at indices 0, 1 and 2.
	val subviewList = object : JoinList<View>() {
		override val children = ListFromArray<List<View>>(
			arrayOf(
				object : SingleItemList<View>() {
					override val item get() = allTab
					// The single item is always the same allTab object built above.
					override val isItemImmutable get() = true
				},
				object : StaticCacheConvertList<View, String>() {
					// Read through a getter, so the option tabs follow whatever list optionsFilter
					// holds at the time.
					override val sourceList get() = controller.optionsFilter!!.options
					// Called for option strings with no cached view; the returned tab has the same
					// layout as the "all" tab but keys its selection state on one option.
					override fun convertItem (sourceItem: String) : View {
						// Captured by the color getters and the click handler, so each tab stays
						// bound to its own option string.
						val option = sourceItem
						return object : PaddingView() {
							override val topPadding get() = 4f
							override val leftPadding get() = 8f
							override val bottomPadding get() = 4f
							override val rightPadding get() = 0f
							override val subview : View = Material(
								object : StackView() {
									override val subviews = List<View>(
										object : CardView() {
											override val layoutWidth get() = Float.POSITIVE_INFINITY
											override val layoutHeight get() = Float.POSITIVE_INFINITY
											override val layoutWeight get() = 1f
											override val layoutHorizontalAlign get() = center
											override val layoutVerticalAlign get() = center
											override val opacity get() = 1f
											override val subview: View? get() = null
											// Selection is by string equality, so two equal option
											// strings would highlight together.
											override val backgroundColor get() = (
												if (controller.optionsFilter!!.selectedOptions.contains(option)) pribeTorBlue
												else Color.white
											)
										},
										object : PaddingView() {
											override val topPadding get() = 8f
											override val bottomPadding get() = 8f
											override val leftPadding get() = 16f
											override val rightPadding get() = 16f
											override val subview : View = object : TextView() {
												override val layoutWidth get() = Float.NEGATIVE_INFINITY
												override val layoutHeight get() = Float.NEGATIVE_INFINITY
												override val layoutWeight get() = 1f
												override val layoutHorizontalAlign get() = center
												override val layoutVerticalAlign get() = center
												override val opacity get() = 1f
												override val textHorizontalAlign get() = left
												override val size get() = 13f
												override val font get() = Font.defaultBold
												// Uppercasing affects only the label; the filter
												// calls below receive the option as given.
												override val text = option.uppercase()
												override val maxLength get() = Int.MAX_VALUE
												override val maxLinesCount get() = Int.MAX_VALUE
												override val lineSpacingExtra get() = 0f
												override val toEllipsize get() = false
												override val toUnderscore get() = false
												override val toStrikeThrough get() = false
												override val spans : List<Span> = List()
												override val color get() = (
													if (controller.optionsFilter!!.selectedOptions.contains(option)) Color.white
													else pribeTorBlue
												)
												override val input : Nothing? get() = null
												override val isSelectable get() = false
											}
										},
										object : ClickableView() {
											override val isClickEnabled get() = true
											override val clickTouchDirective get() = TouchDirective.Capture
											override val touchExtraRadiusLeft get() = 0f
											override val touchExtraRadiusRight get() = 0f
											override val touchExtraRadiusTop get() = 0f
											override val touchExtraRadiusBottom get() = 0f
											override val layoutWidth get() = Float.POSITIVE_INFINITY
											override val layoutHeight get() = Float.POSITIVE_INFINITY
											override val layoutWeight get() = 1f
											override val layoutHorizontalAlign get() = center
											override val layoutVerticalAlign get() = center
											override val debugName : String? get() = null
											override val debugColor : Color? get() = null
											override val touchDebugName : String? get() = null
											// Toggles this option: with selectedOptions {"red"},
											// clicking "red" disables it, leaving the selection
											// empty so the "all" tab becomes highlighted; clicking
											// "green" would enable it alongside "red".
											override fun onClick() {
												val filters = controller.getThisShop().state.filters
												if (controller.optionsFilter!!.selectedOptions.contains(option)) {
													// Both branches pass the filter identifier together
													// with the option, so other filters' selections are
													// left untouched.
													filters.disableFilterOption(controller.optionsFilter!!.identifier, option)
												} else {
													filters.enableFilterOption(controller.optionsFilter!!.identifier, option)
												}
												// Recomputed from the updated filters and assigned
												// to productsState, whose !! throws if it is null.
												controller.getThisShop().productsState!!.products = filters.getMatchedProducts()
												controller.updateView()
											}
											override val isSecondaryClickEnabled get() = false
											override fun onSecondaryClick() {}
										}
									)
									override val layoutWeight get() = 1f
									override val layoutWidth get() = Float.NEGATIVE_INFINITY
									override val layoutHeight get() = Float.NEGATIVE_INFINITY
								},
								cornersRadius = 16f,
								outlineThickness = 1f,
								outlineColor = pribeTorBlue
							)
						}
					}
					// Marks the options list as changeable, so the cache cannot assume the source
					// stays fixed between reads.
					override fun isSourceListImmutable() = false
				}
			),
			true
		)
		// The two child lists themselves never change; only the option list's content may.
		override fun isChildrenImmutable() = true
	}
	return object : FlowView() {
		/**
		 * Returns the same joined list on every read, so the cached option tabs are reused across
		 * layouts.
		 */
		override val subviews get() = subviewList
	}
}
