/*
 * Immutable view state holding the remaining water fraction and the remaining day count.
 */
package com.cyrolor.ui.dashboard.remainingwater

internal data class RemainingWaterVState (
    val remainingFraction: Float,
    val remainingDays: Int
)
