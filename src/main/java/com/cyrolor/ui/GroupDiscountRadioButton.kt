/*
 * Builds one group-discount RadioButton labelled with its percent. It starts checked when the
 * product's stored index matches, and its click forwards to onClick only while checked.
 */
package com.cyrolor.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import com.cyrolor.R
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH

fun createDiscountRadioButton(
    onClick: () -> Unit,
    index: Int,
    context: Context,
    productDH: ProductDH
): RadioButton {

    val percentage = convertGroupProductPricesToPercent(productDH, index)

    val radioButton = RadioButton(context)
    // Width 0 with weight 1 lets the buttons split the RadioGroup width equally.
    radioButton.layoutParams = RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    // The view id equals the range index, so a checked id maps back to its price range.
    radioButton.id = index
    radioButton.text = "$percentage %"
    radioButton.background = ResourcesCompat.getDrawable(
        context.resources,
        R.drawable.bg_radio_button_selected,
        null
    )
    radioButton.gravity = Gravity.CENTER

    // A transparent drawable hides the radio circle, leaving only the background and label.
    radioButton.buttonDrawable = ResourcesCompat.getDrawable(
        context.resources,
        R.color.transparent,
        null
    )
    radioButton.typeface = ResourcesCompat.getFont(context, R.font.sf_pro_bold)

    // The text colour is chosen once from this initial state, and the click listener never changes
    // it.
    radioButton.isChecked = productDH.indexOfDiscountRadioButton == index
    if (!radioButton.isChecked) {
        radioButton.setTextColor(
            ResourcesCompat.getColor(
                context.resources, R.color.lightGrey, null
            )
        )
    } else radioButton.setTextColor(Color.WHITE)
    radioButton.setOnClickListener {
        if (radioButton.isChecked) {
            onClick()
        }
    }
    return radioButton
}
