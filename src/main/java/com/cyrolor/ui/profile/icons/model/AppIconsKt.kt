/*
 * Holds the component names and numeric ids that tie the icons together. The ids are unique from 1
 * to 5, and the view model sorts by them, so 1 (Ukraine) comes first.
 */
@file:JvmName("AppIconsKt")

package com.cyrolor.ui.profile.icons.model

const val MANIFEST_COMPONENT_NAME_MONOCHROME = "Monochrome"
const val MANIFEST_COMPONENT_NAME_KHERSON = "Kherson"
const val MANIFEST_COMPONENT_NAME_KALUSH = "Kalush"
const val MANIFEST_COMPONENT_NAME_GLORY_TO_UKRAINE = "GloryToUkraine"
const val MANIFEST_COMPONENT_NAME_CLASSIC = "Classic"

const val APP_ICON_ID_CLASSIC = 3
const val APP_ICON_ID_MONOCHROME = 4
const val APP_ICON_ID_UKRAINE = 1
const val APP_ICON_ID_KALUSH = 2
const val APP_ICON_ID_KHERSON = 5
