/*
 * Builds a 1dp horizontal line in the pribeTorLighterGray color, inset 20dp on the left and right,
 * with no vertical padding.
 */
package com.cyrolor.ui.flows.addresses.selectstreet.view

import com.cyrolor.R
import com.cyrolor.ui.flows.addresses.selectstreet.SelectStreetViewController
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.padding.PaddingView

fun SelectStreetViewController.Separator(): PaddingView {

	val scope: ViewScope = this

	val lineColor = getResColor(R.color.pribeTorLighterGray)
	val line = scope.createSolidView()
	line.widthDp = Float.POSITIVE_INFINITY
	line.heightDp = 1F
	line.weight = 1F
	line.horizontalAlign = center
	line.verticalAlign = center
	line.opacity = 1F
	// The resource value is wrapped in Color here, whereas the text view in NotFoundLayout takes
	// it directly through colorArgb.
	line.color = Color(lineColor)

	val padding = scope.createPadding()
	// The padding takes POSITIVE_INFINITY only where the line does: its width becomes
	// POSITIVE_INFINITY, while the line's 1dp height makes the padding height NEGATIVE_INFINITY.
	padding.widthDp = if (line.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.heightDp = if (line.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
	padding.horizontalAlign = center
	padding.verticalAlign = center
	padding.leftPaddingDp = 20F
	padding.rightPaddingDp = 20F
	padding.topPaddingDp = 0F
	padding.bottomPaddingDp = 0F
	padding.child = line
	return padding
}
