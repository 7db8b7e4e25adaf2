package com.cyrolor.ui.common.colors

// The getter-call form some callers use for the colours in PribeTorColors.kt.

fun getPribeTorBlack() = pribeTorBlack

fun getPribeTorBlue() = pribeTorBlue

fun getPribeTorGray1() = pribeTorGray1

fun getPribeTorLightGray() = pribeTorLightGray

fun getPribeTorLighterGray() = pribeTorLighterGray
