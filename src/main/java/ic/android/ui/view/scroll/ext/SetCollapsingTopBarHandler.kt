/*
 * Turns scroll movement into a top-bar collapse phase from 0 to 1: each scroll delta divided by
 * the bar height is added to a running phase, which is clamped and then passed on.
 */
package ic.android.ui.view.scroll.ext

import ic.android.ui.view.scroll.VerticalScrollView
import ic.ifaces.cancelable.Cancelable

fun VerticalScrollView.setCollapsingTopBarHandler(
    topBarHeightPx: Float,
    setTopBarCollapsePhase: (Float) -> Unit
): Cancelable {

    var previousScrollPositionPx = 0
    var topBarCollapsePhase = 0f

    return listenScrollPx { newScrollPositionPx ->

        topBarCollapsePhase += (newScrollPositionPx - previousScrollPositionPx) / topBarHeightPx
        // For example, with a 100 px bar and phase 0.5, scrolling down 80 px gives 1.3, clamped to
        // 1, so scrolling back up collapses nothing further.
        topBarCollapsePhase = topBarCollapsePhase.coerceIn(0f..1f)

        setTopBarCollapsePhase(topBarCollapsePhase)

        previousScrollPositionPx = newScrollPositionPx
    }

}
