/*
 * Builds the city selection screen as a stack: a white background, a content area chosen from
 * loading state, and the top bar. The content is a nested Switch whose cached views are keyed on
 * whether cities is null, whether isLoading is set, and whether the loaded list is empty.
 */
package com.cyrolor.ui.flows.addresses.selectcity.view

import com.cyrolor.ui.common.view.WaitingView
import com.cyrolor.ui.flows.addresses.selectcity.SelectCityGuiController
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.group.stack.StackView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

fun SelectCityGuiController.SelectCityScreen(): StackView {

	val background = createSolidView()
	background.widthDp = Float.POSITIVE_INFINITY
	background.heightDp = Float.POSITIVE_INFINITY
	background.weight = 1f
	background.horizontalAlign = center
	background.verticalAlign = center
	background.opacity = 1f
	background.color = Color.white

	// The outer key is cities == null. For null, isLoading picks WaitingView over HintLayout.
	// Otherwise an empty list (length 0) picks NotFoundLayout and any other length picks
	// LoadedContent.
	val content = Switch(
		object : CachedVal1<View, Boolean>() {
			override fun getKey() = cities == null
			override fun initValue(key: Boolean): View {
				return if (cities == null) Switch(
					// Waiting indicator while loading, hint otherwise
					object : CachedVal1<View, Boolean>() {
						override fun getKey() = isLoading
						override fun initValue(key: Boolean): View {
							if (isLoading) return WaitingView()
							return HintLayout()
						}
					}
				)
				else Switch(
					object : CachedVal1<View, Boolean>() {
						override fun getKey() = cities!!.length == 0L
						override fun initValue(key: Boolean): View {
							if (cities!!.length == 0L) return NotFoundLayout()
							return LoadedContent()
						}
					}
				)
			}
		}
	)

	// TopBar is listed after the content, so it follows the background and the switched content in
	// the stack.
	val children = List<View>(background, content, TopBar())

	val stack = createStackView()
	stack.widthDp = Float.POSITIVE_INFINITY
	stack.heightDp = Float.POSITIVE_INFINITY
	stack.horizontalAlign = center
	stack.verticalAlign = center
	stack.weight = 1f
	stack.opacity = 1f
	stack.children = children
	stack.z = 0
	stack.dispatchTouchEvent = null
	return stack

}
