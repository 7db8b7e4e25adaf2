/*
 * Builds the cart hint about adding more packs, with a plural form of "pack" that depends on the
 * count.
 */
package com.cyrolor.util

import com.cyrolor.R
import ic.android.storage.res.getResString

private val Int.packString: String
    get() = when {
        // Remainders 5..20 come first, so 11–14 take the many form. For example, 21 → one, 22 →
        // two-to-four, 12 → many, and negatives fall through to many.
        this % 100 in 5..20 -> getResString(R.string.from_five_to_many_packs)
        this % 10 == 1 -> getResString(R.string.one_pack)
        this % 10 in 2..4 -> getResString(R.string.from_two_to_four_packs)
        else -> getResString(R.string.from_five_to_many_packs)
    }

fun getCorrectPluralByProductCount(count: Int, discountPercent: Int): String = "${getResString(
    R.string.Cart_group_add_more_prefix
)} $count ${count.packString} ${getResString(R.string.Cart_group_add_more_suffix)} $discountPercent%"
