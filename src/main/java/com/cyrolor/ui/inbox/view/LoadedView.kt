/*
 * Builds the loaded inbox screen: a pull-to-refresh view wrapping a vertical scroll, padding and a
 * column that holds a bold title, a waiting-indicator stack and the LoadedContent view. The local
 * overscrollOffset, captured by several closures, ties these together. The pull-to-refresh view
 * writes the offset on every overscroll change and then calls updateView. The waiting stack's
 * update action copies the offset into its height, and the indicator derives its opacity from it.
 * A separate update action sets the refreshing flag from whether loadTask is non-null, and a
 * completed pull calls onPullToRefresh.
 */
package com.cyrolor.ui.inbox.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.view.WaitingView
import com.cyrolor.ui.inbox.InboxViewController
import com.cyrolor.ui.inbox.impl.onPullToRefresh
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.view.View
import ic.ifaces.action.Action
import ic.ifaces.action.action1.Action1
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

internal fun InboxViewController.LoadedView(): View {
    
    // Starts at 0, so until the first overscroll event the waiting stack has zero height and the
    // indicator is fully transparent.
    var overscrollOffset = 0f
    
    val title = createTextView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        textHorizontalAlign = left
        maxLinesCount = Int.MAX_VALUE
        toEllipsize = false
        strikeThrough = false
        lineSpacingExtraDp = 0f
        toUnderscore = false
        sizeSp = 30f
        font = Font.defaultBold
        value = getResString(R.string.notifications)
        color = pribeTorBlack
        opacity = 1f
        spans = null
    }
    
    // Waiting indicator fades in while the list is pulled down
    val waitingChildren = List(
            WaitingView(
                    color = pribeTorBlue,
                    opacity = {
                        (overscrollOffset / 64f).coerceIn(0f..1f)
                    }
            )
    )
    
    // The stack is assigned before apply so that its own update action can refer to it. For
    // example, an offset of 32 gives a height of 32 dp and an opacity of 0.5 (32 / 64); from 64
    // upward the opacity stays at 1.
    val waitingStack = createStackView()
    waitingStack.apply {
        widthDp = Float.POSITIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        opacity = 1f
        children = waitingChildren
        updateAction = Action {
            waitingStack.heightDp = overscrollOffset
        }
    }
    
    // The order sets the layout from top to bottom, so the waiting stack opens up between the
    // title and the content.
    val columnChildren = List(title, waitingStack, LoadedContent())
    
    val column = createColumnView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1f
        horizontalAlign = center
        verticalAlign = center
        animateLayoutChanges = false
    }
    // A list that reports itself as dynamic is reassigned on every update so that the column sees
    // its changes; any other list is set only once.
    if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
        column.updateAction = Action {
            column.children = columnChildren
        }
    } else {
        column.children = columnChildren
    }
    
    val padding = createPadding().apply {
        // Each axis is POSITIVE_INFINITY only when the column's is. With the column set as above,
        // the width gets POSITIVE_INFINITY and the height gets NEGATIVE_INFINITY.
        widthDp = if (column.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (column.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = top
        leftPaddingDp = 20f
        rightPaddingDp = 20f
        topPaddingDp = 8f
        bottomPaddingDp = 20f
        child = column
    }
    
    val scroll = createVerticalScrollView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        child = padding
    }
    
    // Declared before apply so that the update action can set refreshing on this same view.
    val pullToRefresh = createPullToRefreshView()
    pullToRefresh.apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        child = scroll
        refreshingOffsetDp = 96f
        onPullToRefreshAction = Action {
            this@LoadedView.onPullToRefresh()
        }
        // The offset is stored before updateView is called, so the waiting stack and the indicator
        // read the new value.
        onOverscrollOffsetChangedAction = Action1<Float> { value ->
            overscrollOffset = value
            this@LoadedView.updateView()
        }
        updateAction = Action {
            // The spinner shows for exactly as long as a load task is held.
            pullToRefresh.refreshing = this@LoadedView.loadTask != null
        }
    }
    
    return pullToRefresh
    
}
