/*
 * Builds a rounded, faintly blue card holding a centered row of dots, one per page, with a 6-unit
 * space between neighbours. The page count and current index are read through the two lambdas, and
 * each dot reads them again for its own width and colour. With 3 pages and current index 1, the
 * middle dot is 26 wide and fully opaque, and the outer two are 6 wide at 30% alpha.
 */
package pribetor.common.ui.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.ext.copy
import ic.gui.align.center
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.struct.list.cached.CachedList
import pribetor.res.outlineGray

fun PribeTorPageIndicator (
	getPagesCount: () -> Long,
	getCurrentPageIndex: () -> Long
) : CardView = Material(
	backgroundColor = pribeTorBlue.copy(alpha = .1F),
	cornersRadius = 11F,
	outlineThickness = 1F,
	outlineColor = outlineGray,
	child = Padding(
		padding = 8F,
		child = Row(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			horizontalAlign = center,
			verticalAlign = center,
			children = object : CachedList<View>(true) {
				// The row's item count is not fixed, so it follows whatever getPagesCount returns.
				override val itemsCount: Long get() = getPagesCount()
				// The current page is drawn as a wider, fully opaque dot
				override fun initItem (index: Long) : View = Material(
					child = Space(
						getWidth = { if (getCurrentPageIndex() == index) 26F else 6F },
						height = 6F
					),
					getBackgroundColor = {
						if (getCurrentPageIndex() == index) pribeTorBlue else pribeTorBlue.copy(alpha = .3F)
					},
					cornersRadius = 3F
				)
				override fun initItemInBetween() : View = Space(6F)
				// Returning false lets the cached list treat the count as changeable rather than
				// fixed once.
				override fun isItemsCountImmutable(): Boolean = false
			}
		)
	)
)
