/*
 * Builds a column of colored, elevated tiles, one for each subcategory of the controller's current
 * category, laid out three to a row. The child list is produced by `initValue` through a
 * `CachedVal1` keyed on `controller.category`, and the returned `ColumnView` reads it through
 * `getChildren()` whenever its subviews are requested. Each tile stacks a `ClickableView` with a
 * padded label of up to two lines, wrapped in `Material` with the subcategory's color. Clicks call
 * `goToSubcategory` and are accepted only while `getPhase()` is above 0.5. `controller.category`
 * must be non-null whenever the subviews are read.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.model.catalog.CatalogCategory
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.shop.ShopViewController
import com.cyrolor.ui.shop.view.impl.collapsedTilesRowHeight

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copy
import ic.struct.value.cached.CachedVal1

/**
 * `getPhase` is not read while building the tiles. It is called each time a tile's
 * `isClickEnabled` is read, so click availability follows the phase live without rebuilding the
 * views.
 */
fun ShopViewController.CollapsedTilesSubcategoriesView(getPhase: () -> Float): ColumnView {
    val controller = this
    val getChildren = object : CachedVal1<List<View>, CatalogCategory>() {
        // The `!!` throws a `NullPointerException` if the controller has no category when the
        // children are requested.
        override val key get() = controller.category!!
        override fun initValue(key: CatalogCategory): List<View> {
            val subcategories = key.subcategories
            // Tiles are grouped in rows of three; an incomplete last row is filled up with spaces
            val rows = DefaultEditableList<EditableList<View>>()
            // Stays null between rows; the first tile of each new row creates a fresh list.
            var row: EditableList<View>? = null
            for (index in 0 until subcategories.length) {
                val subcategory = subcategories.get(index)
                if (row == null) row = DefaultEditableList()
                // The row height is read once per tile at build time and captured as a plain
                // value. A later change to `collapsedTilesRowHeight` does not reach existing tiles
                // until the list is built again.
                val rowHeight = controller.collapsedTilesRowHeight
                val name = subcategory.name.value
                // An empty span list, so the label is rendered as plain text.
                val spans = List<Span>()
                val textView = object : TextView() {
                    override val layoutWidth get() = Float.POSITIVE_INFINITY
                    override val layoutHeight get() = Float.NEGATIVE_INFINITY
                    override val layoutWeight get() = 1f
                    override val layoutHorizontalAlign get() = center
                    override val layoutVerticalAlign get() = top
                    override val opacity get() = 1f
                    override val translationY get() = 0f
                    override val textHorizontalAlign get() = left
                    override val size get() = 12f
                    override val font: Font get() = Font.default
                    override val color get() = pribeTorBlack
                    override val text get() = name
                    override val maxLength get() = Int.MAX_VALUE
                    // Names longer than two lines are cut off with an ellipsis because
                    // `toEllipsize` is true.
                    override val maxLinesCount get() = 2
                    override val lineSpacingExtra get() = 0f
                    override val toEllipsize get() = true
                    override val toUnderscore get() = false
                    override val toStrikeThrough get() = false
                    override val spans: List<Span> get() = spans
                    override val isSelectable get() = false
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val input: Nothing? get() = null
                }
                // Puts 16 units of space on every side of the label inside the tile.
                val paddingView = object : PaddingView() {
                    override val translationY get() = 0f
                    override val leftPadding get() = 16f
                    override val rightPadding get() = 16f
                    override val topPadding get() = 16f
                    override val bottomPadding get() = 16f
                    override val subview: View get() = textView
                    override val layoutWeight get() = 1f
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override val isManualDrawEnabled get() = false
                }
                val contentChildren = List<View>(paddingView)
                // Holds the padded label. Its height is fixed to the captured `rowHeight`, which
                // gives every tile the same height regardless of name length.
                val contentView = object : StackView() {
                    override val subviews: List<View> get() = contentChildren
                    override val layoutWidth get() = Float.POSITIVE_INFINITY
                    override val layoutHeight get() = rowHeight
                    override val layoutWeight get() = 1f
                    override val layoutHorizontalAlign get() = center
                    override val layoutVerticalAlign get() = center
                    override val opacity get() = 1f
                    override val z get() = 0
                    override val translationX get() = 0f
                    override val translationY get() = 0f
                    override val toExcludeFromBlur get() = false
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override fun afterUpdateContainer() {}
                    override fun onCloseContainer() {}
                }
                // Sits in the tile's stack next to the content. Its touch handling uses
                // `TouchDirective.Capture` and adds no extra touch radius.
                val clickableView = object : ClickableView() {
                    override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
                    override val touchExtraRadiusLeft get() = 0f
                    override val touchExtraRadiusRight get() = 0f
                    override val touchExtraRadiusTop get() = 0f
                    override val touchExtraRadiusBottom get() = 0f
                    override val layoutWidth get() = Float.POSITIVE_INFINITY
                    override val layoutHeight get() = Float.POSITIVE_INFINITY
                    override val layoutWeight get() = 1f
                    override val layoutHorizontalAlign get() = center
                    override val layoutVerticalAlign get() = center
                    // Evaluated on each read. For example, a phase of 0.4 or exactly 0.5 disables
                    // clicks, while 0.6 enables them.
                    override val isClickEnabled get() = getPhase() > 0.5f
                    override fun onClick() {
                        // `subcategory` is a fresh `val` in each loop iteration, so each tile
                        // navigates to its own subcategory rather than the last one.
                        controller.goToSubcategory(subcategory)
                    }
                    override val isSecondaryClickEnabled get() = false
                    override fun onSecondaryClick() {}
                }
                // The tile copies the content view's size at build time: infinite width and
                // `rowHeight` high.
                val tileWidth = contentView.layoutWidth
                val tileHeight = contentView.layoutHeight
                val tileChildren = List<View>(clickableView, contentView)
                val tileView = object : StackView() {
                    override val subviews: List<View> get() = tileChildren
                    override val layoutWidth get() = tileWidth
                    override val layoutHeight get() = tileHeight
                    override val layoutWeight get() = 1f
                    override val layoutHorizontalAlign get() = center
                    override val layoutVerticalAlign get() = center
                    override val opacity get() = 1f
                    override val z get() = 0
                    override val translationX get() = 0f
                    override val translationY get() = 0f
                    override val toExcludeFromBlur get() = false
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override fun afterUpdateContainer() {}
                    override fun onCloseContainer() {}
                }
                // Wraps the tile in a `Material` with the subcategory's own background color and
                // an elevation of 24.
                row.add(
                    Material(
                        tileView,
                        backgroundColor = subcategory.color,
                        elevation = 24f
                    )
                )
                // The row is closed as soon as it holds three tiles. With 7 subcategories, rows
                // are closed after the 3rd and 6th tiles, and the 7th is left in an open row.
                if (row.length == 3L) {
                    rows.add(row)
                    row = null
                }
            }
            // An unfinished row is padded with `Space` views to three slots. In the 7-subcategory
            // case the last row gets two spaces. With no subcategories, `row` stays null, no rows
            // are added and the column is empty.
            if (row != null) {
                while (row.length < 3) row.add(Space())
                rows.add(row)
            }
            // Rows and vertical spacers alternate. For example, 3 rows give row, space, row,
            // space, row, which is 5 views.
            val result = DefaultEditableList<View>()
            for (index in 0 until rows.length) {
                val rowTiles = rows.get(index)
                // An 8-unit vertical gap is added before every row except the first, decided by
                // whether `result` already holds anything.
                if (result.count != 0L) result.add(Space(height = 8f))
                // The row's children are computed once here and returned as they are by the
                // `RowView`'s `subviews` getter.
                val rowChildren = rowTiles.copy { Space(width = 8f) }
                result.add(
                    object : RowView() {
                        override val layoutWidth get() = Float.POSITIVE_INFINITY
                        override val layoutHeight get() = Float.NEGATIVE_INFINITY
                        override val layoutWeight get() = 1f
                        override val layoutHorizontalAlign get() = center
                        override val layoutVerticalAlign get() = center
                        override val opacity get() = 1f
                        override val subviews: List<View> get() = rowChildren
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val touchDebugName: String? get() = null
                        override val translationY get() = 0f
                    }
                )
            }
            result.freeze()
            return result
        }
    }
    return object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        /**
         * Each read goes through `getChildren()`, which passes the current `controller.category`
         * as the key to the `CachedVal1`.
         */
        override val subviews: List<View> get() = getChildren()
    }
}
