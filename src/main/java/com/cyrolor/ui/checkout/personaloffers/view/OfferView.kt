/*
 * Builds the card for one personal offer: a column holding an optional name, a spacer, an optional
 * description, a second spacer and the offer's product list, padded and stacked over a solid
 * background, then wrapped in a material view. The name, description and product list are read
 * from the offer through update actions and a product list that is read on demand, not captured
 * once. So a later update pass shows the offer's fields as they are at that time. All views come
 * from the receiver's create* factories.
 */
package com.cyrolor.ui.checkout.personaloffers.view

import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.checkout.personaloffers.State
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.products.ProductViewModel
import com.cyrolor.ui.common.products.ProductsListView
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.material.MaterialView
import ic.gui.view.switch_.SwitchView
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

fun PersonalOffersViewController.OfferView(offer: State.Offer): MaterialView {

    val background = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.POSITIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        opacity = 1F
        color = Color(0x80E5F3FE.toInt())
    }

    val nameText = createTextView().apply {
        widthDp = Float.POSITIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        opacity = 1F
        toEllipsize = false
        textHorizontalAlign = left
        sizeSp = 18F
        lineSpacingExtraDp = 0F
        font = Font.defaultBold
        strikeThrough = false
        colorArgb = pribeTorBlack
        maxLinesCount = Int.MAX_VALUE
    }
    // Runs on each update pass; a null name becomes an empty string here, though OptionalView
    // below swaps the text out whenever the name is null.
    nameText.updateAction = object : Action {
        override fun run() {
            nameText.value = offer.name ?: ""
            nameText.spans = null
        }
    }
    // The spacer that follows is not wrapped, so its 6 dp gap stays even when the name is hidden.
    val nameView = OptionalView(nameText) { offer.name != null }

    val nameSpacer = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = 6F
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        opacity = 1F
        color = Color.Transparent
    }

    val descriptionText = createTextView().apply {
        widthDp = Float.POSITIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        opacity = 1F
        toEllipsize = false
        textHorizontalAlign = left
        sizeSp = 15F
        lineSpacingExtraDp = 0F
        font = null
        strikeThrough = false
        colorArgb = pribeTorGray
        maxLinesCount = Int.MAX_VALUE
    }
    // Same pattern as the name: refreshed on each update, with null mapped to an empty string.
    descriptionText.updateAction = object : Action {
        override fun run() {
            descriptionText.value = offer.description ?: ""
            descriptionText.spans = null
        }
    }
    // Shown only while offer.description is non-null, re-checked on each update of the switch
    // view.
    val descriptionView = OptionalView(descriptionText) { offer.description != null }

    val descriptionSpacer = createSolidView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = 6F
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        opacity = 1F
        color = Color.Transparent
    }

    // Re-reads the offer's products on every access
    val productViewModels = object : CacheConvertList<ProductViewModel, State.Product>() {
        // Each product contributes only its viewModel to the list handed to ProductsListView.
        override fun convertItem(sourceItem: State.Product) = sourceItem.viewModel
        override val sourceList: List<State.Product> get() = offer.products
        // Reported as dynamic and not immutable, so users of the list treat its contents as able
        // to change between reads.
        override val isDynamic: Boolean get() = true
        override val isListImmutable: Boolean get() = false
    }

    val productsList = ProductsListView(
        products = productViewModels
    )

    // The five children are listed top to bottom in this order.
    val columnChildren = List(nameView, nameSpacer, descriptionView, descriptionSpacer, productsList)

    val column = createColumnView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        animateLayoutChanges = false
    }
    // When the list reports itself dynamic, the children are re-assigned on every update pass;
    // otherwise they are assigned once here.
    if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
        column.updateAction = object : Action {
            override fun run() {
                column.children = columnChildren
            }
        }
    } else {
        column.children = columnChildren
    }

    val padding = createPadding().apply {
        // Copies the column's size mode: POSITIVE_INFINITY stays POSITIVE_INFINITY and any other
        // value becomes NEGATIVE_INFINITY, so the column's width (POSITIVE_INFINITY) gives
        // POSITIVE_INFINITY and its height (NEGATIVE_INFINITY) gives NEGATIVE_INFINITY.
        widthDp = if (column.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (column.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        leftPaddingDp = 15F
        rightPaddingDp = 15F
        topPaddingDp = 15F
        bottomPaddingDp = 0F
        child = column
    }

    val stack = createStackView().apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY
        horizontalAlign = center
        verticalAlign = center
        weight = 1F
        opacity = 1F
        // The background comes first and the padded content second, with both set to fill the
        // stack's bounds.
        children = List(background, padding)
        dispatchTouchEvent = null
    }

    return createMaterialView().apply {
        // Same size-mode mapping as the padding, taken from the stack, so the outer view gets
        // POSITIVE_INFINITY width and NEGATIVE_INFINITY height.
        widthDp = if (stack.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        heightDp = if (stack.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
        weight = 1F
        opacity = 1F
        horizontalAlign = center
        verticalAlign = center
        setMaterialParameters(0F, 32F, 32F, 32F, 32F, 0F, Color.Transparent.argb, 0F)
        child = stack
        rotationDeg = 0F
    }

}

// Shows the child while isShown holds, otherwise an empty view that is created on first use
private fun ViewScope.OptionalView(child: View, isShown: () -> Boolean): SwitchView {
    val switchView = createSwitchView().apply {
        // The switch takes the wrapped child's size settings, so showing the child keeps the
        // layout the child was built with.
        widthDp = child.widthDp
        heightDp = child.heightDp
        weight = 1F
        horizontalAlign = center
        verticalAlign = center
        // The child and the empty view swap at once, with no animation.
        transitionCalculator = NoTransitionCalculator
    }
    // Captured by the update action and kept across runs, so the empty view is built only once and
    // reused.
    var emptyView: View? = null
    switchView.updateAction = object : Action {
        override fun run() {
            // isShown is evaluated on each update, so visibility follows the current state. For
            // example, a name that was set and is later null switches to the empty view on the
            // next update.
            switchView.child = if (isShown()) {
                child
            } else {
                // The zero-width, zero-height transparent view takes up no space while the real
                // child is hidden.
                emptyView ?: createSolidView().apply {
                    widthDp = 0F
                    heightDp = 0F
                    weight = 1F
                    horizontalAlign = center
                    verticalAlign = center
                    opacity = 1F
                    color = Color.Transparent
                }.also { emptyView = it }
            }
        }
    }
    return switchView
}
