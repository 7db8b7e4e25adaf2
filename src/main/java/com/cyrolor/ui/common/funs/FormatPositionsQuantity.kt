/*
 * Builds a label made of the number followed by the one, few or many plural string that Plurality
 * selects for that count.
 */
package com.cyrolor.ui.common.funs

import com.cyrolor.R
import ic.android.storage.res.getResString
import ic.util.text.natural.Plurality

internal fun formatPositionsQuantity(quantity: Int): String =
    "$quantity ${
        when (Plurality.of(quantity)) {
            Plurality.One -> getResString(R.string.positionsOne)
            Plurality.Few -> getResString(R.string.positionsFew)
            Plurality.Many -> getResString(R.string.positionsMany)
        }
    }"
