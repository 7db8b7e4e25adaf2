/*
 * Builds the subcategory grid for the shop controller's current category, with three tiles per
 * row, where clicking a tile opens that subcategory. A CachedVal1 keyed on the controller's
 * category builds the rows. The returned ColumnView fetches its subviews through that cache each
 * time they are read. Each tile is a Material in the subcategory's color that holds a clickable
 * view plus a stack with the padded name and an optional icon. Rows are separated by 8-unit
 * spacers, and a short last row is filled with empty spaces.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.model.catalog.CatalogCategory
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.shop.ShopViewController
import com.cyrolor.ui.shop.view.impl.expandedTilesRowHeight
import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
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
 * Extension on ShopViewController, so it reads category, expandedTilesRowHeight and
 * goToSubcategory from the receiver. The controller's category must be non-null whenever the
 * column's subviews are read.
 */
@Suppress("FunctionName")
fun ShopViewController.TilesSubcategoriesView(): ColumnView {
    // Alias for the receiver, so the anonymous objects below can reach the controller; inside them
    // a bare `this` would be the view object itself.
    val controller = this
    // The tiles are rebuilt only when the current category changes
    val getChildren = object : CachedVal1<List<View>, CatalogCategory>() {
        // The cache key is the current category; the `!!` throws if it is null when the grid is
        // asked for its children.
        override val key: CatalogCategory get() = controller.category!!
        override fun initValue(key: CatalogCategory): List<View> {
            val category = key
            val subcategories = category.subcategories
            // Subcategory tiles grouped by three per row
            val rows = DefaultEditableList<EditableList<View>>()
            var row: EditableList<View>? = null
            // Indices are Long, matching the list's length and get.
            for (index in 0L until subcategories.length) {
                val subcategory = subcategories.get(index)
                // A fresh row begins lazily at each group of three; for example, 7 subcategories
                // give rows of 3, 3 and 1.
                if (row == null) row = DefaultEditableList()
                // The height is read once per tile at build time and captured. A later change to
                // expandedTilesRowHeight only shows up once a category change triggers a rebuild.
                val tileHeight = controller.expandedTilesRowHeight
                // The name text is captured at build time too; the TextView's text getter returns
                // this fixed value.
                val name = subcategory.name.value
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
                    // Long names wrap to at most two lines and are then ellipsized.
                    override val maxLinesCount get() = 2
                    override val lineSpacingExtra get() = 0f
                    override val toEllipsize get() = true
                    override val toUnderscore get() = false
                    override val toStrikeThrough get() = false
                    // Refers to the local empty spans list declared above, not to this property
                    // itself.
                    override val spans: List<Span> get() = spans
                    override val isSelectable get() = false
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val input: Nothing? get() = null
                }
                val textPadding = object : PaddingView() {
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
                // Without an icon URL a zero-size Space takes the icon's place, so every tile
                // still has exactly two children.
                val icon: View = if (subcategory.iconUrl == null) {
                    Space(0f, 0f)
                } else {
                    // A white Material with slight elevation and 16-unit corners sits with a 40x40
                    // image in a 56x56 stack.
                    val iconChildren = List<View>(
                        Material(
                            Solid(Color.white),
                            elevation = 0.6f,
                            cornersRadius = 16f
                        ),
                        Image(
                            40f,
                            40f,
                            imageUrl = subcategory.iconUrl
                        )
                    )
                    val iconStack = object : StackView() {
                        override val subviews: List<View> get() = iconChildren
                        override val layoutWidth get() = 56f
                        override val layoutHeight get() = 56f
                        override val layoutWeight get() = 1f
                        // The icon block is pinned to the tile's bottom-right corner, while the
                        // text keeps to the top.
                        override val layoutHorizontalAlign get() = right
                        override val layoutVerticalAlign get() = bottom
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
                    // This 8-unit padding around the icon stack is the value of the else branch,
                    // and so becomes `icon`.
                    object : PaddingView() {
                        override val translationY get() = 0f
                        override val leftPadding get() = 8f
                        override val rightPadding get() = 8f
                        override val topPadding get() = 8f
                        override val bottomPadding get() = 8f
                        override val subview: View get() = iconStack
                        override val layoutWeight get() = 1f
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val touchDebugName: String? get() = null
                        override val isManualDrawEnabled get() = false
                    }
                }
                // The text comes first and the icon second in the stack's subview order.
                val tileChildren = List<View>(textPadding, icon)
                val view = object : StackView() {
                    override val subviews: List<View> get() = tileChildren
                    override val layoutWidth get() = Float.POSITIVE_INFINITY
                    // Uses the captured tileHeight, so all tiles built in one pass share one
                    // height.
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
                // The tile's alignments are copied out, so the outer stack below can report the
                // same center/center alignment.
                val viewHorizontalAlign = view.layoutHorizontalAlign
                val viewVerticalAlign = view.layoutVerticalAlign
                // Covers the whole tile in both directions, so a press anywhere on the tile counts
                // as a click.
                val clickable = object : ClickableView() {
                    override val isClickEnabled get() = true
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
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override fun onClick() {
                        // Each tile captures its own subcategory from this loop iteration, so the
                        // click opens the matching subcategory.
                        controller.goToSubcategory(subcategory)
                    }
                    override val isSecondaryClickEnabled get() = false
                    // Secondary clicks are turned off above, so this handler stays empty.
                    override fun onSecondaryClick() {}
                }
                // The clickable view and the visual stack are siblings in one stack, so the click
                // area and the content share the same bounds.
                val clickableChildren = List<View>(clickable, view)
                // The tile's background is the subcategory's color, with 24-unit rounded corners.
                row.add(Material(
                    object : StackView() {
                        override val layoutWeight get() = 1f
                        override val layoutHorizontalAlign get() = viewHorizontalAlign
                        override val layoutVerticalAlign get() = viewVerticalAlign
                        override val opacity get() = 1f
                        override val translationX get() = 0f
                        override val translationY get() = 0f
                        override val subviews: List<View> get() = clickableChildren
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        // The outer stack's size follows the inner tile's, so its height is
                        // tileHeight.
                        override val layoutHeight get() = view.layoutHeight
                        override val layoutWidth get() = view.layoutWidth
                    },
                    backgroundColor = subcategory.color,
                    cornersRadius = 24f
                ))
                // A row is closed as soon as it holds three tiles, and `row` is reset so the next
                // tile starts a new one.
                if (row.length == 3L) {
                    rows.add(row)
                    row = null
                }
            }
            // Only a trailing row with one or two tiles gets here. It is padded with empty Space
            // views up to three cells; 7 subcategories leave 1 tile plus 2 spaces.
            if (row != null) {
                // row.length is a Long and is compared with an Int literal here.
                while (row.length < 3) row.add(Space())
                rows.add(row)
            }
            // If the category has no subcategories, no rows are built and the column gets an empty
            // child list.
            val children = DefaultEditableList<View>()
            for (index in 0L until rows.length) {
                val rowChildren = rows.get(index)
                // The vertical spacer goes before every row except the first, so 3 rows give row,
                // space, row, space, row.
                if (children.count != 0L) children.add(Space(height = 8f))
                // The row's views are copied with a lambda that makes 8-unit-wide spaces, which
                // serve as the horizontal gaps within the row.
                val rowItems = rowChildren.copy { Space(width = 8f) }
                children.add(object : RowView() {
                    override val layoutWidth get() = Float.POSITIVE_INFINITY
                    override val layoutHeight get() = Float.NEGATIVE_INFINITY
                    override val layoutWeight get() = 1f
                    override val layoutHorizontalAlign get() = center
                    override val layoutVerticalAlign get() = center
                    override val opacity get() = 1f
                    override val subviews: List<View> get() = rowItems
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override val translationY get() = 0f
                })
            }
            // The finished list is frozen before it is handed to the cache, which returns it to
            // the column until the category changes.
            children.freeze()
            return children
        }
    }
    // The returned column holds no child list of its own.
    return object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        /**
         * Each read goes through the cache: the same list comes back while the category stays
         * equal, and a new one is built after it changes.
         */
        override val subviews: List<View> get() = getChildren()
    }
}
