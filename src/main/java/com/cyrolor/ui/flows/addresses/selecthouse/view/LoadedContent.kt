/*
 * Builds the loaded state of the house picker as a vertical scroll holding one column of a 48dp
 * transparent spacer, a switch and a list of houses. The switch and the list both read the
 * controller's `query` and `houses`. The switch shows AddCustomHouseButton only when a non-blank
 * query matches no loaded house number. The list turns each house into a tappable row that calls
 * goBackWithSelectedHouse with that house.
 */
package com.cyrolor.ui.flows.addresses.selecthouse.view

import com.cyrolor.R
import com.cyrolor.model.address.house.House
import com.cyrolor.ui.flows.addresses.selecthouse.SelectHouseGuiController
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.vscroll.VerticalScrollView
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import ic.struct.value.cached.CachedVal1

fun SelectHouseGuiController.LoadedContent () : VerticalScrollView {

	// Fixed 48dp gap at the top, drawn transparent so only its size matters.
	val spacer = createSolidView()
	spacer.widthDp = Float.POSITIVE_INFINITY
	spacer.heightDp = 48f
	spacer.weight = 1f
	spacer.horizontalAlign = center
	spacer.verticalAlign = center
	spacer.opacity = 1f
	spacer.color = Color.transparent

	val switch = Switch(
		object : CachedVal1<Boolean, View>() {

			// True when a query is typed and no loaded house has exactly that number
			override fun getKey () : Boolean {
				// Query is copied to a local so the null and blank checks act on a single read.
				val currentQuery = query
				if (currentQuery == null || currentQuery.isBlank()) return false
				// Assumes houses is set whenever a non-blank query exists; a null here throws a
				// NullPointerException.
				val currentHouses = houses!!
				val length = currentHouses.length
				var index = 0L
				// Index is a Long to match the list's length. Example: query "13" against numbers
				// "10" and "12" finds no match and returns true; query "12" returns false at the
				// second item.
				while (index < length) {
					if (currentHouses.get(index).numberAsString == query) return false
					index++
				}
				return true
			}

			override fun initValue (key: Boolean) : View {
				// For false, a 0x0 transparent view is returned, so the switch keeps a child but
				// adds no visible space.
				if (key) return AddCustomHouseButton()
				val empty = createSolidView()
				empty.widthDp = 0f
				empty.heightDp = 0f
				empty.weight = 1f
				empty.horizontalAlign = center
				empty.verticalAlign = center
				empty.opacity = 1f
				empty.color = Color.transparent
				return empty
			}

		},
		Float.POSITIVE_INFINITY,
		Float.NEGATIVE_INFINITY
	)

	val housesColumn = createColumnView()
	housesColumn.widthDp = Float.POSITIVE_INFINITY
	housesColumn.heightDp = Float.POSITIVE_INFINITY
	housesColumn.weight = 1f
	housesColumn.horizontalAlign = center
	housesColumn.verticalAlign = center
	// Each run replaces the children with a fresh converting list built over the current houses.
	housesColumn.updateAction = object : Action {
		override fun run() {
			housesColumn.children = object : CacheConvertList<House, View>() {

				// Null houses give an empty list, so the column shows no rows instead of failing.
				override val sourceList : List<House> get() = houses ?: List()

				override val isDynamic : Boolean get() = true

				override val isListImmutable : Boolean get() = false

				// Each row is a column of a tappable stack holding the house number, then an inset
				// separator line.
				override fun convertItem (house: House) : View {

					val text = createTextView()
					text.widthDp = Float.POSITIVE_INFINITY
					text.heightDp = Float.NEGATIVE_INFINITY
					text.weight = 1f
					text.horizontalAlign = center
					text.verticalAlign = center
					text.textHorizontalAlign = left
					text.maxLinesCount = Int.MAX_VALUE
					text.toEllipsize = false
					text.strikeThrough = false
					text.lineSpacingExtraDp = 0f
					text.toUnderscore = false
					text.sizeSp = 15f
					text.font = null
					text.value = house.numberAsString
					text.color = getResColor(R.color.pribeTorBlack)
					text.opacity = 1f
					text.spans = null

					val textPadding = createPadding()
					// Padding takes the text's sizing: infinite text width gives infinite padding
					// width; the text's NEGATIVE_INFINITY height gives NEGATIVE_INFINITY padding
					// height.
					textPadding.widthDp = if (text.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					textPadding.heightDp = if (text.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					textPadding.horizontalAlign = center
					textPadding.verticalAlign = center
					textPadding.leftPaddingDp = 20f
					textPadding.rightPaddingDp = 20f
					textPadding.topPaddingDp = 20f
					textPadding.bottomPaddingDp = 20f
					textPadding.child = text

					val clickable = createClickableView()
					clickable.widthDp = Float.POSITIVE_INFINITY
					clickable.heightDp = Float.POSITIVE_INFINITY
					clickable.weight = 1f
					clickable.altClick = false
					clickable.horizontalAlign = center
					clickable.verticalAlign = center
					clickable.toEnableClick = true
					// The listener captures this row's house, so each tap returns the house it was
					// built for.
					clickable.onClickAction = object : Action {
						override fun run() {
							goBackWithSelectedHouse(house)
						}
					}

					val stack = createStackView()
					// Stack copies the padding's sizing, so the clickable layer and the padded
					// text share the same bounds.
					stack.widthDp = textPadding.widthDp
					stack.heightDp = textPadding.heightDp
					stack.horizontalAlign = center
					stack.verticalAlign = center
					stack.weight = 1f
					stack.opacity = 1f
					stack.children = List(clickable, textPadding)
					stack.z = 0
					stack.dispatchTouchEvent = null

					val separator = createSolidView()
					separator.widthDp = Float.POSITIVE_INFINITY
					separator.heightDp = 1f
					separator.weight = 1f
					separator.horizontalAlign = center
					separator.verticalAlign = center
					separator.opacity = 1f
					separator.color = getResColor(R.color.pribeTorLighterGray)

					// 20dp side insets match the text padding, so the line lines up with the
					// number above it.
					val separatorPadding = createPadding()
					separatorPadding.widthDp = if (separator.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					separatorPadding.heightDp = if (separator.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					separatorPadding.horizontalAlign = center
					separatorPadding.verticalAlign = center
					separatorPadding.leftPaddingDp = 20f
					separatorPadding.rightPaddingDp = 20f
					separatorPadding.topPaddingDp = 0f
					separatorPadding.bottomPaddingDp = 0f
					separatorPadding.child = separator

					val itemChildren = List<View>(stack, separatorPadding)
					val item = createColumnView()
					item.widthDp = Float.POSITIVE_INFINITY
					item.heightDp = Float.NEGATIVE_INFINITY
					item.weight = 1f
					item.horizontalAlign = center
					item.verticalAlign = center
					item.animateLayoutChanges = false
					// Dynamic child lists are reassigned on each update; static ones are set once.
					if (itemChildren is PossiblyDynamic && itemChildren.isDynamic) {
						item.updateAction = object : Action {
							override fun run() {
								item.children = itemChildren
							}
						}
					} else {
						item.children = itemChildren
					}
					return item

				}

			}
		}
	}

	// Top-to-bottom order: spacer, then the add-custom-house switch, then the house rows.
	val children = List<View>(spacer, switch, housesColumn)
	val column = createColumnView()
	column.widthDp = Float.POSITIVE_INFINITY
	column.heightDp = Float.POSITIVE_INFINITY
	column.weight = 1f
	column.horizontalAlign = center
	column.verticalAlign = center
	column.animateLayoutChanges = false
	if (children is PossiblyDynamic && children.isDynamic) {
		column.updateAction = object : Action {
			override fun run() {
				column.children = children
			}
		}
	} else {
		column.children = children
	}

	// Scroll wraps the whole column so a long house list can scroll past the screen height.
	val scroll = createVerticalScrollView()
	scroll.widthDp = Float.POSITIVE_INFINITY
	scroll.heightDp = Float.POSITIVE_INFINITY
	scroll.horizontalAlign = center
	scroll.verticalAlign = center
	scroll.child = column
	return scroll

}
