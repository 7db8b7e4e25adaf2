package com.cyrolor.ui.checkout.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.decor.padding.PaddingView

/**
 * Takes the place of the order positions when the checkout has none, asking to add products.
 */
@Suppress("FunctionName")
fun NoProductsView(): PaddingView = Padding(
    horizontal = 20F,
    vertical = 24F,
    child = Text(
        width = Float.POSITIVE_INFINITY,
        textHorizontalAlign = center,
        size = 16F,
        color = pribeTorGray,
        text = getResString(R.string.checkOut_choose_products)
    )
)
