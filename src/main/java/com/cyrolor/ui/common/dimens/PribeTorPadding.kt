package com.cyrolor.ui.common.dimens

const val pribeTorPadding = 16f

fun getPribeTorPadding() = pribeTorPadding

/**
 * Derived from pribeTorPadding, so 8 while the full padding is 16.
 */
val pribeTorHalfPadding = pribeTorPadding / 2
