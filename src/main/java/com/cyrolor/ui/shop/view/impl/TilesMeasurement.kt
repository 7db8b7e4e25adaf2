/*
 * Derives tile-grid heights for a ShopViewController from the screen width and the current
 * category's subcategory count, laid out three per row. The row count feeds both heights: the
 * expanded one uses square rows sized from the screen width, and the collapsed one uses fixed
 * 64-unit rows. Both add 16 of outer padding and 8 between rows.
 */
package com.cyrolor.ui.shop.view.impl

import com.cyrolor.ui.shop.ShopViewController

import ic.android.ui.activity.ext.size.getWidthPx
import ic.app.tier.Tier
import ic.app.tier.tier
import ic.gui.dim.dp.getScreenDensityFactor

val ShopViewController.expandedTilesRowHeight: Float
    get() = (activity.getWidthPx() / getScreenDensityFactor() - 16f - 8f - 8f - 16f) / 3 //square

val ShopViewController.tilesRowsCount: Long
    get() {
        // A missing category or subcategory list yields zero rows.
        val count = category?.subcategories?.count ?: return 0L
        val columnsCount = 3L
        // Only checked outside the production tier.
        if (tier != Tier.Production && columnsCount <= 0L) throw AssertionError()
        // Rounds up so that an incomplete last row is counted too
        if (count < 0L) return count / columnsCount
        val rowsCount = count / columnsCount
        return if (columnsCount * rowsCount != count) rowsCount + 1L else rowsCount
    }

val ShopViewController.expandedTilesHeight: Float
    get() {
        val rowsCount = tilesRowsCount

        return when (rowsCount) {
            0L -> 0f
            else -> 16 + expandedTilesRowHeight * rowsCount + 8 * (rowsCount - 1)
        }
    }

val ShopViewController.collapsedTilesHeight: Float
    get() {
        val rowsCount = tilesRowsCount

        return when (rowsCount) {
            0L -> 0f
            else -> 16 + collapsedTilesRowHeight * rowsCount + 8 * (rowsCount - 1)
        }
    }

val ShopViewController.collapsedTilesRowHeight: Float
    get() = 64f

/**
 * Accessors with explicit JVM names for Java callers.
 */
@JvmName("expandedTilesRowHeightOf") fun ShopViewController.getExpandedTilesRowHeight() = expandedTilesRowHeight
@JvmName("collapsedTilesRowHeightOf") fun ShopViewController.getCollapsedTilesRowHeight() = collapsedTilesRowHeight
@JvmName("expandedTilesHeightOf") fun getExpandedTilesHeight(controller: ShopViewController) = controller.expandedTilesHeight
@JvmName("collapsedTilesHeightOf") fun getCollapsedTilesHeight(controller: ShopViewController) = controller.collapsedTilesHeight
