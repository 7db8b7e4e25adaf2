package com.cyrolor.ui.checkout.delivery

/**
 * A missing amount counts as zero.
 */
internal fun Int?.orZero(): Int = this ?: 0

internal fun Double?.orZero(): Double = this ?: 0.0
