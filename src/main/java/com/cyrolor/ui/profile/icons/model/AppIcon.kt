package com.cyrolor.ui.profile.icons.model

/**
 *  Use this class [AppIcon] to select your icon and set a flag [isSelected] to true.
 */
data class AppIcon(
    val id: Int = APP_ICON_ID_UKRAINE,
    val isSelected: Boolean = false,
    val manifestComponentName: String = MANIFEST_COMPONENT_NAME_GLORY_TO_UKRAINE,
    val info: AppIcons = AppIcons.UKRAINE,
)
