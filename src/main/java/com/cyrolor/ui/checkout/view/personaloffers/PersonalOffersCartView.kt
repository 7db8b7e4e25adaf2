/*
 * Builds the checkout block for personal offer items: a header row with the section title and a
 * change link, a horizontal slide of item cards, and an optional page indicator. The item list,
 * the current index and the choice of indicator are read through lambdas on each update rather
 * than captured once. This lets the block follow changes to the view controller's lists. The only
 * state the function owns is currentItemIndex, which the slide writes on a swipe before asking the
 * controller to refresh the block.
 */
package com.cyrolor.ui.checkout.view.personaloffers

import com.cyrolor.R
import com.cyrolor.ui.checkout.CheckoutViewController
import com.cyrolor.ui.checkout.state.CheckoutPersonalOfferProductState
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.view.PribeTorSlideIndicator
import ic.android.storage.res.getResString
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.hslide.HorizontalSlide
import ic.struct.list.List
import ic.struct.list.ext.copy.copyJoin

/**
 * The chosen personal offer items, then the items a promo code added, in one horizontal slide under
 * a title with a link back to the offers. The page indicator shows only for more than one item.
 */
internal fun PersonalOffersCartView(viewController: CheckoutViewController): ColumnView {

    // Both lists are read again on every access, so the slide follows their current contents.
    val getItems: () -> List<CheckoutPersonalOfferProductState> = {
        List(
            viewController.personalOffersItems ?: List(),
            viewController.promoCodeAddedItems ?: List()
        ).copyJoin()
    }

    // The index of the card in view, shared by the slide and the indicator. It lives only in this
    // closure, so it starts at 0 each time the block is built. It is Long to match the list length
    // type.
    var currentItemIndex = 0L

    // Built once and reused by the Switch below; the dots read the item count and the index
    // through lambdas, with 12 of space above them.
    val indicatorView = Column(
        width = Float.POSITIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        children = List(
            Space(height = 12f),
            PribeTorSlideIndicator(
                { getItems().length },
                { currentItemIndex }
            )
        )
    )
    // An empty, zero-size view shown instead of the indicator for zero or one item, so no gap is
    // left.
    val noIndicatorView = Space(0f, 0f)

    // From top to bottom: 32 of space, the header, 12 of space, the 96-high slide, then the
    // indicator. For example, one offer item plus one promo code item gives getItems two entries,
    // so the dots show; with only one, they are hidden.
    return Column(
        width = Float.POSITIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        children = List(
            Space(height = 32f),
            Padding(
                horizontal = 20f,
                child = Row(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    children = List(
                        Text(
                            width = Float.POSITIVE_INFINITY,
                            textHorizontalAlign = left,
                            size = 13f,
                            font = Font.defaultBold,
                            color = pribeTorLightGray,
                            text = "${getResString(R.string.personalOffers).uppercase()}:"
                        ),
                        Clickable(
                            onClick = { viewController.goToPersonalOffers() },
                            child = Text(
                                width = Float.NEGATIVE_INFINITY,
                                textHorizontalAlign = left,
                                size = 15f,
                                color = pribeTorBlue,
                                text = getResString(R.string.change)
                            )
                        )
                    )
                )
            ),
            Space(height = 12f),
            Padding(
                left = 20f,
                right = 15f,
                child = HorizontalSlide(
                    height = 96f,
                    getItems = getItems,
                    getCurrentItemIndex = { currentItemIndex },
                    onCurrentItemChanged = { index ->
                        currentItemIndex = index
                        viewController.updatePersonalOffersView()
                    }
                ) {
                    // Each card reads its item through a lambda; item comes from the
                    // HorizontalSlide builder scope for the card being built.
                    viewController.PersonalOffersItemView(getProduct = { item })
                }
            ),
            Switch(
                getChild = {
                    if (getItems().length > 1L) indicatorView else noIndicatorView
                }
            )
        )
    )
}
