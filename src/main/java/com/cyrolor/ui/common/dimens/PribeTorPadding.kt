package com.cyrolor.ui.common.dimens

val pribeTorPadding = 16f

/**
 * Derived from pribeTorPadding, so 8 while the full padding is 16.
 */
val pribeTorHalfPadding = pribeTorPadding / 2
