/*
 * Builds the checkout's personal offers banner as a view tree for the controller to place. A
 * rounded card carries a cropped background image under a column of title, body text and a white
 * "view" button, and a bags image sits in a second layer over the card's top right corner. The
 * only behaviour is the button's click, which calls the controller's goToPersonalOffers. All texts
 * and images come from app resources, so the layout depends on those resource ids existing.
 */
package com.cyrolor.ui.checkout.view.personaloffers

import com.cyrolor.R
import com.cyrolor.ui.checkout.CheckoutViewController
import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

/**
 * Declared as an extension on CheckoutViewController so the button's click handler can call
 * goToPersonalOffers on the same controller. Each call builds a new, independent tree and keeps no
 * state between calls.
 */
fun CheckoutViewController.PersonalOffersBannerView(): StackView {

    // Used three times: as the card's horizontal outer inset, as the inner padding on every side
    // of the text column, and as the gap between the body text and the button. Changing it moves
    // all three together.
    val sidePadding = 20f
    // Shared by the outer card and the inner button so their rounded corners match.
    val cornerRadius = 24f

    // The outer stack holds two layers: the padded card first, then the bags image. The card is
    // inset 24 from the top, but the image only 14, so the image's top edge sits 10 units above
    // the card's top edge. On the right, the image is inset 2 while the card is inset 20, so the
    // image reaches 18 units past the card's right edge. The title row's 112-wide space keeps the
    // title from running under this image, so resize that space if the image changes.
    return Stack(
        children = List(
        Padding(
            horizontal = sidePadding,
            top = 24f,
            child = Material(
                child = Stack(
                    children = List(
                    Image(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.POSITIVE_INFINITY,
                        scaleMode = ScaleMode.Crop,
                        image = getResImage(R.drawable.background_personaloffers)
                    ),
                    Padding(
                        padding = sidePadding,
                        child = Column(
                            children = List(
                            Row(
                                children = List(
                                Text(
                                    width = Float.POSITIVE_INFINITY,
                                    textHorizontalAlign = left,
                                    size = 21f,
                                    font = Font.defaultBold,
                                    color = Color.white,
                                    text = getResString(R.string.personalOffersBlockTitle)
                                ),
                                // Leaves room for the bags image in the top right corner
                                Space(width = 112f),
                                ),
                                width = Float.POSITIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY
                            ),
                            Space(height = 10f),
                            Text(
                                width = Float.POSITIVE_INFINITY,
                                textHorizontalAlign = left,
                                size = 12f,
                                font = Font.default,
                                color = Color.white,
                                text = getResString(R.string.personalOffersBlockBody)
                            ),
                            Space(height = sidePadding),
                            Material(
                                child = Clickable(
                                    onClick = { goToPersonalOffers() },
                                    child = Stack(
                                        children = List(
                                        Solid(color = Color.white),
                                        Text(
                                            width = Float.NEGATIVE_INFINITY,
                                            textHorizontalAlign = left,
                                            size = 15f,
                                            font = Font.defaultBold,
                                            color = pribeTorBlue,
                                            text = getResString(R.string.view)
                                        ),
                                        ),
                                        width = Float.POSITIVE_INFINITY,
                                        height = 60f
                                    )
                                ),
                                elevation = 0f,
                                cornersRadius = cornerRadius
                            ),
                            ),
                            width = Float.POSITIVE_INFINITY,
                            height = Float.NEGATIVE_INFINITY
                        )
                    ),
                    ),
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY
                ),
                elevation = 0f,
                cornersRadius = cornerRadius
            )
        ),
        Padding(
            right = 2f,
            top = 14f,
            child = Image(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                horizontalAlign = right,
                verticalAlign = top,
                image = getResImage(R.drawable.image_personaloffers_bags)
            )
        ),
        ),
        width = Float.POSITIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY
    )
}
