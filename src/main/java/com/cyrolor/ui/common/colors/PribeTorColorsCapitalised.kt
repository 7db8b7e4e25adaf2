package com.cyrolor.ui.common.colors

// The capitalised form some callers use for the colours in PribeTorColors.kt.

val PribeTorBlack = pribeTorBlack

val PribeTorBlue = pribeTorBlue

val PribeTorOutlineColor = pribeTorOutlineColor
