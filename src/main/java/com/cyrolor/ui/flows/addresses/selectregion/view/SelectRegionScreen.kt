/*
 * Builds the region selection screen as a stack of a white background, a content area and the top
 * bar. While isLoading is true, the content area shows a waiting view; otherwise it shows
 * NotFoundLayout or LoadedContent.
 */
package com.cyrolor.ui.flows.addresses.selectregion.view

import com.cyrolor.ui.common.view.WaitingView
import com.cyrolor.ui.flows.addresses.selectregion.SelectRegionGuiController
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.group.stack.StackView
import ic.gui.view.solid.SolidView
import ic.struct.list.List
import ic.struct.value.cached.Cached

/**
 * A null regions list and one whose count is 0L both lead to NotFoundLayout, so LoadedContent is
 * only built when at least one region exists.
 */
internal fun SelectRegionGuiController.SelectRegionScreen() = StackView(
	children = List(
		SolidView(
			heightDp = Float.POSITIVE_INFINITY,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
			color = Color.white
		),
		Switch(
			Cached({ isLoading }) { _ ->
				if (isLoading) WaitingView()
				else Switch(
					// Keyed on emptiness so the child is rebuilt only when it flips
					Cached({ regions.let { it == null || it.count == 0L } }) { _ ->
						if (regions.let { it == null || it.count == 0L }) NotFoundLayout()
						else LoadedContent()
					}
				)
			}
		),
		TopBar()
	)
)
