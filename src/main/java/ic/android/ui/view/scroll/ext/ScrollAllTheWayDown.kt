/*
 * Moves a VerticalScrollView to its end by setting its scroll position to the child height.
 */
package ic.android.ui.view.scroll.ext

import ic.android.ui.view.scroll.VerticalScrollView

fun VerticalScrollView.scrollAllTheWayDown() {
    scrollPositionPx = childHeightPx
}
