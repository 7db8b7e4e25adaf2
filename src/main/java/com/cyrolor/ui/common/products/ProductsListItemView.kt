/*
 * Builds one row of a products list from a ProductViewModel. On the left is an 80 by 80 thumbnail,
 * with a tilted label badge stacked over it when the model has a label. On the right is a column
 * with the name, the info text and a bottom row holding the prices and a count widget. The tree is
 * built bottom-up from anonymous subclasses of the library's text, stack, row, column and padding
 * views, and each override returns either a constant or a value captured when the function runs.
 * Editable models get a CountControl whose callbacks change the model and then call onUpdated,
 * while NonEditable models get a read-only CountBadge.
 */
package com.cyrolor.ui.common.products

import com.cyrolor.R
import com.cyrolor.model.product.ProductLabel
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.base.prim.float64.ext.toString
import ic.base.throwables.MessageException
import ic.graphics.color.Color
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Takes the model plus the outer padding, which is applied equally on both horizontal sides and
 * both vertical sides. Texts such as the name and prices are read from the model once here, so a
 * change to them shows only when the item is built again. The count widget is the exception: it
 * gets lambdas and re-reads the model.
 */
fun ProductsListItemView(
    model: ProductViewModel,
    horizontalPadding: Float,
    verticalPadding: Float
): View {

    // Inside the anonymous subclasses below, an inherited member with the same name would take
    // precedence over a top-level import. Copying the alignment constants into distinctly named
    // locals keeps the overrides pointing at these values.
    val alignCenter = center
    val alignTop = top
    val alignLeft = left

    // Shared by the Image and by the stack that holds it, so the stack and its label overlay cover
    // exactly the thumbnail's 80 by 80 area.
    val imageSize = 80f

    // The image is drawn at imageSize while being requested with ResizeMode.MaxDimension(256).
    val image = Image(
        width = imageSize,
        height = imageSize,
        imageUrl = model.thumbnailImageUrl,
        resizeMode = ResizeMode.MaxDimension(256),
    )

    // With no label, a zero-size Space stands in, so the image stack always has exactly two
    // children whether or not a badge is shown.
    val sale: View = when (val label = model.label) {
        null -> Space(width = 0f, height = 0f)
        else -> {

            // This when has no else, so it compiles only while it covers every ProductLabel case.
            // Adding a case means extending both this color table and the string table below.
            val background = Solid(
                color = when (label) {
                    // Each label case maps to its own fixed ARGB color literal. The Long literal
                    // is narrowed with toInt because Color takes an Int.
                    ProductLabel.Promotion -> Color(0xFF120F13.toInt())
                    ProductLabel.Promotional -> Color(0xFFFF4759.toInt())
                    ProductLabel.Novelty -> Color(0xFF27CA60.toInt())
                    ProductLabel.TopSales -> Color(0xFFC552FF.toInt())
                }
            )

            // The badge text comes from string resources, one per label case, and is resolved once
            // here rather than on every read of the text getter.
            val labelString = when (label) {
                ProductLabel.Promotion -> getResString(R.string.product_sale_promotion)
                ProductLabel.Promotional -> getResString(R.string.product_sale_promotional)
                ProductLabel.Novelty -> getResString(R.string.product_sale_novelty)
                ProductLabel.TopSales -> getResString(R.string.product_sale_top_sales)
            }

            // Empty span list, so the label is styled only by the view properties below.
            val labelSpans: List<Span> = List()

            // Badge text: size 11, bold, white, with no line or length limit and no ellipsis. Its
            // alignment properties return alignCenter on both axes.
            val labelTextView = object : TextView() {
                override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
                override val layoutWeight: Float get() = 1f
                override val layoutHorizontalAlign: Float get() = alignCenter
                override val layoutVerticalAlign: Float get() = alignCenter
                override val opacity: Float get() = 1f
                override val translationY: Float get() = 0f
                override val textHorizontalAlign: Float get() = alignLeft
                // The size is 11, smaller than the name at 16, the price at 14 and the info and
                // old price at 12.
                override val size: Float get() = 11f
                override val font: Font get() = Font.defaultBold
                override val color: Color get() = Color.white
                override val text: String get() = labelString
                override val maxLength: Int get() = Int.MAX_VALUE
                override val maxLinesCount: Int get() = Int.MAX_VALUE
                override val lineSpacingExtra: Float get() = 0f
                override val toEllipsize: Boolean get() = false
                override val toUnderscore: Boolean get() = false
                override val toStrikeThrough: Boolean get() = false
                override val spans: List<Span> get() = labelSpans
                override val isSelectable: Boolean get() = false
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val input: Nothing? get() = null
                override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            }

            // Insets the badge text by 8 left and right and 4 top and bottom. The Solid background
            // sits in the same stack without padding, so it extends around the text by those
            // amounts.
            val labelPadding = object : PaddingView() {
                override val translationY: Float get() = 0f
                override val leftPadding: Float get() = 8f
                override val rightPadding: Float get() = 8f
                override val topPadding: Float get() = 4f
                override val bottomPadding: Float get() = 4f
                override val subview: View get() = labelTextView
                override val layoutWeight: Float get() = 1f
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val touchDebugName: String? get() = null
                override val isManualDrawEnabled: Boolean get() = false
            }

            // The order matters here: the background comes first and the padded text second, so
            // the text is drawn over the colored fill.
            val labelChildren = List<View>(background, labelPadding)

            // The badge stack is wrapped in Material with elevation 12. The rotation comes from an
            // inclusive Int range of -8 to 8, which gives 17 whole-degree angles. It is drawn
            // again on every call, so rebuilding the same item can change its tilt.
            Material(
                child = object : StackView() {
                    override val subviews: List<View> get() = labelChildren
                    override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
                    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                    override val layoutWeight: Float get() = 1f
                    override val layoutHorizontalAlign: Float get() = alignCenter
                    // Vertical alignment is alignTop, unlike the text views, which all use
                    // alignCenter vertically.
                    override val layoutVerticalAlign: Float get() = alignTop
                    override val opacity: Float get() = 1f
                    override val z: Int get() = 0
                    override val translationX: Float get() = 0f
                    override val translationY: Float get() = 0f
                    override val toExcludeFromBlur: Boolean get() = false
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override fun afterUpdateContainer() {}
                    override fun onCloseContainer() {}
                },
                // Each label gets a slight random tilt
                rotationDeg = (-8..8).random().toFloat(),
                elevation = 12f
            )
        }
    }

    // The image comes first and the badge or empty Space second, so the badge is drawn on top of
    // the thumbnail.
    val imageWithSaleChildren = List<View>(image, sale)

    // Fixed at imageSize in both directions, so the left column stays 80 wide even when the image
    // has not loaded yet.
    val imageWithSale = object : StackView() {
        override val subviews: List<View> get() = imageWithSaleChildren
        override val layoutWidth: Float get() = imageSize
        override val layoutHeight: Float get() = imageSize
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignTop
        override val opacity: Float get() = 1f
        override val z: Int get() = 0
        override val translationX: Float get() = 0f
        override val translationY: Float get() = 0f
        override val toExcludeFromBlur: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun afterUpdateContainer() {}
        override fun onCloseContainer() {}
    }

    // Horizontal gap of 16 between the thumbnail stack and the text column.
    val imageSpace = Space(width = 16f)

    val nameFont = Font.defaultBold
    val nameColor = pribeTorBlack
    // Captured once, so the text getter below returns the same value for this view's lifetime.
    val name = model.name
    val nameSpans: List<Span> = List()

    // Product name: bold, size 16, colored pribeTorBlack.
    val nameView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val translationY: Float get() = 0f
        override val textHorizontalAlign: Float get() = alignLeft
        override val size: Float get() = 16f
        override val font: Font get() = nameFont
        override val color: Color get() = nameColor
        override val text: String get() = name
        override val maxLength: Int get() = Int.MAX_VALUE
        // The name is the only text with a line limit. Past 2 lines it is ellipsized (toEllipsize
        // is true), while the info, old price and price texts may wrap freely.
        override val maxLinesCount: Int get() = 2
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = true
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = nameSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    }

    val nameSpace = Space(height = 4f)

    val infoColor = pribeTorGray1
    // trim drops leading and trailing whitespace, so blank padding in the model's info adds no
    // empty lines. toString turns the trimmed result into the String that the text getter returns.
    val info = model.info.trim().toString()
    val infoSpans: List<Span> = List()

    // Info text: regular font, size 12, colored pribeTorGray1, with no line limit.
    val infoView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val translationY: Float get() = 0f
        override val textHorizontalAlign: Float get() = alignLeft
        override val size: Float get() = 12f
        override val font: Font get() = Font.default
        override val color: Color get() = infoColor
        override val text: String get() = info
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = infoSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    }

    // A gap of 4 follows the info, matching the gap after the name.
    val infoSpace = Space(height = 4f)

    // A struck-through old price appears only when it is present and strictly greater than the
    // current price. With an old price of 120.0 and a price of 99.5 it is shown. With an old price
    // of 99.5 or lower, or null, a zero-size Space takes its place.
    val oldPriceView: View = when (val oldPriceUah = model.oldPriceUah) {
        null -> Space(width = 0f, height = 0f)
        else -> {
            when (oldPriceUah <= model.priceUah) {
                true -> Space(width = 0f, height = 0f)
                false -> {
                    val oldPriceColor = pribeTorLightGray
                    // The value is formatted with the pattern "0.00", then a space and the
                    // localized currency string. This is the same format the current price uses,
                    // so the two line up.
                    val oldPriceText = "${oldPriceUah.toString(pattern = "0.00")} ${getResString(R.string.uah)}"
                    val oldPriceSpans: List<Span> = List()
                    object : TextView() {
                        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                        override val layoutWeight: Float get() = 1f
                        override val layoutHorizontalAlign: Float get() = alignCenter
                        override val layoutVerticalAlign: Float get() = alignCenter
                        override val opacity: Float get() = 1f
                        override val translationY: Float get() = 0f
                        override val textHorizontalAlign: Float get() = alignLeft
                        override val size: Float get() = 12f
                        override val font: Font get() = Font.default
                        override val color: Color get() = oldPriceColor
                        override val text: String get() = oldPriceText
                        override val maxLength: Int get() = Int.MAX_VALUE
                        override val maxLinesCount: Int get() = Int.MAX_VALUE
                        override val lineSpacingExtra: Float get() = 0f
                        override val toEllipsize: Boolean get() = false
                        override val toUnderscore: Boolean get() = false
                        // This is the only view here that sets toStrikeThrough, marking the old
                        // price as replaced.
                        override val toStrikeThrough: Boolean get() = true
                        override val spans: List<Span> get() = oldPriceSpans
                        override val isSelectable: Boolean get() = false
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val input: Nothing? get() = null
                        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                    }
                }
            }
        }
    }

    val priceFont = Font.defaultBold
    // Editable items show the price in pribeTorBlue and NonEditable ones in pribeTorBlack. The
    // when has no else, so it compiles only while these two cases cover every ProductViewModel.
    val priceColor = when (model) {
        is ProductViewModel.NonEditable -> pribeTorBlack
        is ProductViewModel.Editable -> pribeTorBlue
    }
    // The current price is always shown, formatted like the old price.
    val priceText = "${model.priceUah.toString(pattern = "0.00")} ${getResString(R.string.uah)}"
    val priceSpans: List<Span> = List()

    val priceView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val translationY: Float get() = 0f
        override val textHorizontalAlign: Float get() = alignLeft
        override val size: Float get() = 14f
        override val font: Font get() = priceFont
        override val color: Color get() = priceColor
        override val text: String get() = priceText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = priceSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    }

    // The old price (or its empty Space) sits above the current price.
    val pricesChildren = List<View>(oldPriceView, priceView)

    val prices = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = pricesChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Horizontal gap of 8 between the prices column and the count widget.
    val pricesSpace = Space(width = 8f)

    // NonEditable models get a badge built from the count as it is now. Editable ones get a
    // control built from lambdas, so it can read the count and canIncrement again after each
    // change.
    val count: View = when (model) {
        is ProductViewModel.NonEditable -> CountBadge(count = model.count)
        is ProductViewModel.Editable -> CountControl(
            count = { model.count },
            canIncrement = { model.canIncrement },
            onClickDecrement = {
                model.decrement()
                model.onUpdated()
            },
            onClickIncrement = {
                try {
                    // onUpdated runs only if the increment succeeds. If incrementOrThrow throws,
                    // the catch skips the notification.
                    model.incrementOrThrow()
                    model.onUpdated()
                } catch (e: MessageException) {
                    // Only MessageException is caught and shown as an error toast. Any other
                    // exception from incrementOrThrow or onUpdated propagates out of the click
                    // handler.
                    showErrorToast(e.message)
                }
            }
        )
    }

    // Order inside the bottom row: prices, then the 8 gap, then the count widget.
    val bottomRowChildren = List<View>(prices, pricesSpace, count)

    val bottomRow = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = bottomRowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY: Float get() = 0f
    }

    // Top to bottom: the name, a 4 gap, the info, a 4 gap, then the prices and count row.
    val columnChildren = List<View>(nameView, nameSpace, infoView, infoSpace, bottomRow)

    val column = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Left to right: the thumbnail stack, the 16 gap, then the text column.
    val rowChildren = List<View>(imageWithSale, imageSpace, column)

    val row = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = rowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY: Float get() = 0f
    }

    // Applies the caller's paddings around the whole row. These getters read the function
    // parameters, so the insets stay fixed once the item is built.
    val padded = object : PaddingView() {
        override val translationY: Float get() = 0f
        override val leftPadding: Float get() = horizontalPadding
        override val rightPadding: Float get() = horizontalPadding
        override val topPadding: Float get() = verticalPadding
        override val bottomPadding: Float get() = verticalPadding
        override val subview: View get() = row
        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

    // These two are read once, at build time. They come from PaddingView's own
    // layoutHorizontalAlign and layoutVerticalAlign, since this subclass does not override them.
    // The width and height below are instead forwarded live.
    val paddedHorizontalAlign = padded.layoutHorizontalAlign
    val paddedVerticalAlign = padded.layoutVerticalAlign

    // Clickable layer under the content, covering the whole item
    val clickable = object : ClickableView() {
        // Clicks are always enabled and use TouchDirective.Capture. The touch area is not extended
        // on any side.
        override val isClickEnabled: Boolean get() = true
        override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
        override val touchExtraRadiusLeft: Float get() = 0f
        override val touchExtraRadiusRight: Float get() = 0f
        override val touchExtraRadiusTop: Float get() = 0f
        override val touchExtraRadiusBottom: Float get() = 0f
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = alignCenter
        override val layoutVerticalAlign: Float get() = alignCenter
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // A tap on the item is forwarded to the model. This view does not change any state itself.
        override fun onClick() {
            model.onClick()
        }
        // Secondary clicks are switched off, so the empty handler below is not used.
        override val isSecondaryClickEnabled: Boolean get() = false
        override fun onSecondaryClick() {}
    }

    // The clickable layer is listed first and the padded content second, so the content is drawn
    // above the click area.
    val children = List<View>(clickable, padded)

    // Sized and aligned like the padded content
    return object : StackView() {
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = paddedHorizontalAlign
        override val layoutVerticalAlign: Float get() = paddedVerticalAlign
        override val opacity: Float get() = 1f
        override val translationX: Float get() = 0f
        override val translationY: Float get() = 0f
        override val subviews: List<View> get() = children
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // Width and height are read from the padded view on each access, not copied, so the outer
        // stack follows whatever size the padded content reports.
        override val layoutHeight: Float get() = padded.layoutHeight
        override val layoutWidth: Float get() = padded.layoutWidth
    }
}
