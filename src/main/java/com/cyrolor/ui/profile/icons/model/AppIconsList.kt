/*
 * Builds the fixed list of all five icons, each linking an id, a component name and an enum entry,
 * with none selected. The view model marks the stored id as selected and re-sorts by id, so the
 * order here does not carry over.
 */
package com.cyrolor.ui.profile.icons.model

val listOfAppIcons = listOf(
    AppIcon(
        id = APP_ICON_ID_CLASSIC,
        isSelected = false,
        manifestComponentName = MANIFEST_COMPONENT_NAME_CLASSIC,
        info = AppIcons.CLASSIC
    ),
    AppIcon(
        id = APP_ICON_ID_KHERSON,
        isSelected = false,
        manifestComponentName = MANIFEST_COMPONENT_NAME_KHERSON,
        info = AppIcons.KHERSON
    ),
    AppIcon(
        id = APP_ICON_ID_UKRAINE,
        isSelected = false,
        manifestComponentName = MANIFEST_COMPONENT_NAME_GLORY_TO_UKRAINE,
        info = AppIcons.UKRAINE
    ),
    AppIcon(
        id = APP_ICON_ID_KALUSH,
        isSelected = false,
        manifestComponentName = MANIFEST_COMPONENT_NAME_KALUSH,
        info = AppIcons.KALUSH
    ),
    AppIcon(
        id = APP_ICON_ID_MONOCHROME,
        isSelected = false,
        manifestComponentName = MANIFEST_COMPONENT_NAME_MONOCHROME,
        info = AppIcons.MONOCHROME
    ),
)
