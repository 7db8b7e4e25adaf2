/*
 * Shared colour palette. Some colours are read from Android colour resources, and others are fixed
 * ARGB literals.
 */
package com.cyrolor.ui.common.colors

import com.cyrolor.R
import ic.android.storage.res.getResColor
import ic.graphics.color.Color

val pribeTorWhite = Color.white

/**
 * Each resource-backed value is read once, when this file's properties are first initialised, and
 * is never read again.
 */
val pribeTorBlack = getResColor(R.color.pribeTorBlack)

val pribeTorBlue = getResColor(R.color.pribeTorBlue)

val pribeTorGray = getResColor(R.color.pribeTorGray)

val pribeTorGray1 = Color(0xFF82858A)

val pribeTorGray2 = Color(0xFFADB1B8)

val pribeTorGreen = Color(0xFF27CA60)

/**
 * Same value as pribeTorGray2; changing one does not change the other.
 */
val pribeTorSilver = Color(0xFFADB1B8)

val pribeTorSlightlyLighterGray = Color(0xFFDDE2EB)

val pribeTorLightGray = Color(0xFFC0C4CC)

val pribeTorLighterGray = getResColor(R.color.pribeTorLighterGray)

/**
 * An alpha of 0x40 is about 25% opacity, so this is a faint translucent tint.
 */
val pribeTorAlmostWhite = Color(0x40EBEFF5)

val pribeTorPink = getResColor(R.color.pribeTorPink)

val pribeTorPinkLight = Color(0xFFEBE1D8)

val pribeTorRed = getResColor(R.color.pribeTorRed)

/**
 * An alpha of 0x1A is about 10% opacity.
 */
val pribeTorOutlineColor = Color(0x1A111214)
