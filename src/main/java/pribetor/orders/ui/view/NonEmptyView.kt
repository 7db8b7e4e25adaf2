/*
 * Builds the populated orders screen from ordersGroups: each group becomes a column with a bold
 * year heading above a white, rounded, outlined card that holds one OrdersItemView per order.
 * Group columns come lazily from a StaticCacheConvertList whose source is ordersGroups, read
 * through its getter, so ordersGroups must be non-null whenever that list is read. The heading
 * year comes from the group's first order date, parsed as "dd.MM.yyyy HH:mm" in the British
 * locale, and a missing or unparsable date leaves the heading empty. The group columns are stacked
 * in a CenteredColumn wrapped in 16F side and bottom padding.
 */
package pribetor.orders.ui.view

import com.cyrolor.ui.common.colors.pribeTorGray2
import ic.base.throwables.UnableToParseException
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse
import ic.util.time.ext.year
import pribetor.orders.model.Order
import pribetor.orders.ui.OrdersViewController
import pribetor.res.outlineGray

fun OrdersViewController.NonEmptyView(): PaddingView {
    val groupViews: List<View> = object : StaticCacheConvertList<ColumnView, List<Order>>() {

        // The getter reads ordersGroups on every access instead of capturing it, and the !! makes
        // any read throw while ordersGroups is still null.
        override val sourceList: List<List<Order>> get() = ordersGroups!!

        override fun convertItem(sourceItem: List<Order>): ColumnView {
            // Only item 0 decides the heading, so later orders in the same group never change the
            // year shown.
            val orderDate = sourceItem[0].orderDate
            // A null date and a date that fails the pattern both give a null time: "05.03.2021
            // 14:30" yields the heading "2021", while "2021-03-05 14:30" is caught as
            // UnableToParseException and gives the empty string.
            val time = orderDate?.let {
                try {
                    Time.parseOrThrowUnableToParse(it, "dd.MM.yyyy HH:mm", Locale.british)
                } catch (e: UnableToParseException) {
                    null
                }
            }
            val yearText = time?.year?.toString() ?: ""
            // One row view is created per order, in source order, so the card lists the orders in
            // the same order as the group.
            val itemViews = DefaultEditableList<View>()
            sourceItem.forEach { order ->
                itemViews.add(OrdersItemView(order))
            }
            // The row list is frozen once it is filled, so the card's rows stay as they were built
            // when this group was converted.
            itemViews.freeze()
            return CenteredColumn(
                List(
                    Space(height = 37F),
                    object : TextView() {
                        override val layoutWidth get() = Float.POSITIVE_INFINITY
                        override val layoutHeight get() = Float.NEGATIVE_INFINITY
                        override val layoutWeight get() = 1F
                        override val layoutHorizontalAlign get() = center
                        override val layoutVerticalAlign get() = center
                        override val opacity get() = 1F
                        override val translationY get() = 0F
                        override val textHorizontalAlign get() = left
                        override val size get() = 12F
                        override val font: Font get() = Font.defaultBold
                        override val color: Color get() = pribeTorGray2
                        // yearText is captured when the group is converted, so the heading is not
                        // recomputed on later reads of this view.
                        override val text: String get() = yearText
                        override val maxLength get() = Int.MAX_VALUE
                        override val maxLinesCount get() = Int.MAX_VALUE
                        override val lineSpacingExtra get() = 0F
                        override val toEllipsize get() = false
                        override val toUnderscore get() = false
                        override val toStrikeThrough get() = false
                        override val spans: List<Span> = List()
                        override val isSelectable get() = false
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val input: Nothing? get() = null
                    },
                    Space(height = 9F),
                    Material(
                        CenteredColumn(itemViews),
                        backgroundColor = Color.white,
                        cornersRadius = 24F,
                        outlineThickness = 1F,
                        outlineColor = outlineGray
                    )
                )
            )
        }

        // This reports the source list as not immutable, since it is read live from ordersGroups.
        override fun isSourceListImmutable() = false

    }
    // The lazily converted group views are passed in directly as the outer column's children.
    val column = CenteredColumn(groupViews)
    return object : PaddingView() {
        override val translationY get() = 0F
        override val leftPadding get() = 16F
        override val rightPadding get() = 16F
        // Negative top padding offsets the leading space of the first group
        override val topPadding get() = 13F - 37F
        override val bottomPadding get() = 16F
        // The column is built once above, so every read of subview returns the same instance.
        override val subview: View get() = column
        override val layoutWeight get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled get() = false
    }
}

/**
 * Returns a column that takes the full available width with layout weight 1 and centres itself.
 * The given list is used as its subviews as passed, and its container lifecycle hooks do nothing.
 */
private fun CenteredColumn(children: List<View>): ColumnView {
    return object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1F
        override val subviews: List<View> get() = children
        override val toAnimateLayoutChanges get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur get() = false
        override val isImmutable get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled get() = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
}
