/*
 * Builds the footer of the personal-offers screen: a main button, a spacer, a cancel label and a
 * bottom spacer, stacked in a centered column. The button's text and state are lambdas that read
 * the controller's wasEmptyOnStart flag and its current state. On click, the button writes the
 * selected products of each promo code to the cart with setPersonalOffersCartItems and then calls
 * goBack. Cancel only calls goBack and writes nothing to the cart.
 */
package com.cyrolor.ui.checkout.personaloffers.view

import com.cyrolor.R
import com.cyrolor.io.cart.setPersonalOffersCartItems
import com.cyrolor.model.cart.PersonalOffersCartItem
import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyJoinListOfLists

fun PersonalOffersViewController.FooterContentView() = Padding(
    horizontalAlign = center,
    verticalAlign = center,
    sideDp = 20f,
    topDp = 12f,
    child = Column(
        widthDp = Float.POSITIVE_INFINITY,
        heightDp = Float.NEGATIVE_INFINITY,
        horizontalAlign = center,
        verticalAlign = center,
        children = List(
            PribeTorMainButton(
                textD = {
                    if (wasEmptyOnStart) getResString(R.string.add) else getResString(R.string.save)
                },
                stateD = {
                    val currentState = state
                    if (currentState == null) {
                        // While state is null the button is shown Inactive; the click handler
                        // depends on state being non-null because it reads state with !!.
                        ButtonState.Inactive
                    } else if (wasEmptyOnStart) {
                        // Active only when at least one product has been selected
                        val offers = currentState.offers
                        // Sums the product counts across all offers. For example, offers holding
                        // counts (0, 2) and (1) give 3. Only whether the sum is positive matters.
                        var count = 0
                        for (offerIndex in 0L until offers.length) {
                            val products = offers.get(offerIndex).products
                            for (productIndex in 0L until products.length) {
                                count += products.get(productIndex).count
                            }
                        }
                        if (count > 0) ButtonState.Active else ButtonState.Inactive
                    } else {
                        // When the screen did not start empty, the button stays Active even if
                        // every count is zero. Saving then still calls setPersonalOffersCartItems
                        // once per promo code, with no items.
                        ButtonState.Active
                    }
                },
                onClickAction = {
                    // Stores the selected products of every offer under its promo code
                    for (promoCodeIndex in 0L until promoCodes.length) {
                        // Each promo code gets exactly one write, even when no offer matches it,
                        // in which case the list is empty.
                        val promoCode = promoCodes.get(promoCodeIndex)
                        // Throws if state is null at click time.
                        val offers = state!!.offers
                        val cartItemsByOffer = DefaultEditableList<List<PersonalOffersCartItem>>()
                        for (offerIndex in 0L until offers.length) {
                            val offer = offers.get(offerIndex)
                            // Offers filed under a different promo code are skipped. If promoCodes
                            // holds a code twice, that code's items are written twice.
                            if (offer.promoCode != promoCode) continue
                            val products = offer.products
                            val cartItems = DefaultEditableList<PersonalOffersCartItem>()
                            for (productIndex in 0L until products.length) {
                                val product = products.get(productIndex)
                                // Only products with a positive count become cart items; zero
                                // counts are dropped.
                                if (product.count > 0) {
                                    cartItems.add(
                                        PersonalOffersCartItem(product.productId, product.offerId, product.count, product.priceForUnitUah)
                                    )
                                }
                            }
                            // Each offer contributes its own list, even an empty one, before the
                            // lists are flattened. For example, offer A with counts (2, 0) and
                            // offer B with (1) give [[a1], [b1]], which joins to [a1, b1].
                            cartItemsByOffer.add(cartItems)
                        }
                        setPersonalOffersCartItems(promoCode, cartItemsByOffer.copyJoinListOfLists())
                    }
                    goBack()
                }
            ),
            Solid(
                widthDp = Float.POSITIVE_INFINITY,
                heightDp = 24f,
                color = Color.Transparent
            ),
            run {
                // The Text is built first so that the Stack below can take its widthDp and
                // heightDp.
                val cancelText = Text(
                    horizontalAlign = center,
                    verticalAlign = center,
                    textHorizontalAlign = left,
                    sizeSp = 15f,
                    value = getResString(R.string.cancel2),
                    color = pribeTorBlue
                )
                // The Clickable fills the whole Stack, which has the label's size, so a tap
                // anywhere within the label's bounds calls goBack.
                Stack(
                    widthDp = cancelText.widthDp,
                    heightDp = cancelText.heightDp,
                    horizontalAlign = center,
                    verticalAlign = center,
                    children = List(
                        Clickable(
                            widthDp = Float.POSITIVE_INFINITY,
                            heightDp = Float.POSITIVE_INFINITY,
                            horizontalAlign = center,
                            verticalAlign = center,
                            altClick = false,
                            toEnableClick = true,
                            onClickAction = { goBack() }
                        ),
                        cancelText
                    )
                )
            },
            Solid(
                widthDp = Float.POSITIVE_INFINITY,
                heightDp = 24f,
                color = Color.Transparent
            )
        )
    )
)
