/*
 * Builds the view shown when a region search finds nothing. It is a centered column: a transparent
 * spacer, a padded row holding a gray message beside a search icon, then another transparent
 * spacer. The message is a resource string with the controller's query substituted in. The icon is
 * looked up by resource name when the layout is built.
 */
package com.cyrolor.ui.flows.addresses.selectregion.view

import com.cyrolor.R
import com.cyrolor.ui.flows.addresses.selectregion.SelectRegionGuiController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.throwables.NotExistsException
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.group.column.ColumnView
import ic.gui.view.group.row.RowView
import ic.gui.view.image.ImageView
import ic.gui.view.image.ScaleMode
import ic.gui.view.padding.PaddingView
import ic.gui.view.solid.SolidView
import ic.gui.view.text.TextView
import ic.storage.res.getResImageOrThrow
import ic.struct.list.List

/**
 * It is an extension on SelectRegionGuiController so that the text lambda can read query from the
 * controller; the lower spacer's height is unbounded, while the upper one asks for 48dp.
 */
internal fun SelectRegionGuiController.NotFoundLayout() = ColumnView(
	horizontalAlign = center,
	verticalAlign = center,
	weight = 1f,
	children = List(
		SolidView(
			heightDp = 48f,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
			color = Color.transparent
		),
		PaddingView(
			horizontalAlign = center,
			verticalAlign = center,
			paddingDp = 20f,
			child = RowView(
				horizontalAlign = center,
				verticalAlign = center,
				weight = 1f,
				children = List(
					TextView(
						horizontalAlign = center,
						verticalAlign = center,
						weight = 1f,
						textHorizontalAlign = left,
						sizeSp = 15f,
						colorArgb = getResColor(R.color.pribeTorLightGray),
						maxLinesCount = Int.MAX_VALUE,
						// Re-evaluated on every update so the text follows the current query
						getValue = {
							getResString(R.string.regionNotFound, "\$(regionName)" to query)
						}
					),
					ImageView(
						horizontalAlign = center,
						verticalAlign = center,
						image = try {
							// The lookup throws NotExistsException when no image has this name.
							getResImageOrThrow(name = "icon_search")
						} catch (e: NotExistsException) {
							// The exception is rethrown as a RuntimeException carrying the missing
							// name, so building the layout fails at once instead of continuing
							// without the icon.
							throw RuntimeException("name: icon_search")
						},
						scaleMode = ScaleMode.Fit
					)
				)
			)
		),
		SolidView(
			heightDp = Float.POSITIVE_INFINITY,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
			color = Color.transparent
		)
	)
)
