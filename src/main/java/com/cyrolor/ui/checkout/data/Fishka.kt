/*
 * Immutable snapshot of registration, points, balance, maximum available bonus and bonus
 * selection.
 */
package com.cyrolor.ui.checkout.data

data class Fishka(
    val registered: Boolean,
    val fishkaPoints: Int,
    val balance: Int,
    val maxAvailableBonus: Int,
    val selectBonusEnabled: Boolean,
    val selectedBonusCount: Int,
)
