package com.cyrolor.ui.common.colors

import com.cyrolor.R
import ic.android.storage.res.getResColor
import ic.graphics.color.Color

val PribeTorWhite = Color.white

val PribeTorBlack = getResColor(R.color.pribeTorBlack)

val PribeTorBlue = getResColor(R.color.pribeTorBlue)

val PribeTorGray1 = Color(0xFF82858A)

val PribeTorGray2 = Color(0xFFADB1B8)

val PribeTorGreen = Color(0xFF27CA60)

/**
 * Same value as PribeTorGray2; changing one does not change the other.
 */
val PribeTorSilver = Color(0xFFADB1B8)

val PribeTorSlightlyLighterGray = Color(0xFFDDE2EB)

val PribeTorLightGray = Color(0xFFC0C4CC)

val PribeTorLighterGray = getResColor(R.color.pribeTorLighterGray)

/**
 * Alpha 0x40 is 64 of 255, about 25% opacity.
 */
val PribeTorAlmostWhite = Color(0x40EBEFF5)

val PribeTorPink = getResColor(R.color.pribeTorPink)

val PribeTorPinkLight = Color(0xFFEBE1D8)

val PribeTorRed = getResColor(R.color.pribeTorRed)

/**
 * Alpha 0x1A is 26 of 255, about 10% opacity.
 */
val PribeTorOutlineColor = Color(0x1A111214)
