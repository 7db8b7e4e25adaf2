/*
 * Supplies the card drawn behind a text input, with size, weight, alignment and opacity fixed at
 * construction. Its background colour is worked out again on every read from the isError callback,
 * so the caller switches it between a transparent red and a lighter gray.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.card.CardView

class PribeTorTextInputCard(
    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    override val opacity: Float,
    private val isError: () -> Boolean,
) : CardView() {

    override val layoutWidth: Float get() = width
    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign

    override val backgroundColor: Color
        get() {
            // When isError() is false the inner expression is null and gray is picked; when it is
            // true, red is picked provided the looked-up string is non-null.
            return if ((if (isError()) getResString(R.string.fieldCannotBeEmpty) else null) != null) {
                getResColor(R.color.pribeTorTransparentRed)
            } else {
                getResColor(R.color.pribeTorLighterGray)
            }
        }

}
