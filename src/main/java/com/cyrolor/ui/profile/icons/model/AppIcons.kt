/*
 * Pairs each selectable icon with its drawable and title string resources. The dialog reads both
 * through an icon's info field, and the icon list links each entry to a numeric id.
 */
package com.cyrolor.ui.profile.icons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cyrolor.R

enum class AppIcons(@DrawableRes val drawableId: Int, @StringRes val stringId: Int) {
    CLASSIC(R.drawable.ic_app_icon_classic, R.string.icon_title_classic),
    UKRAINE(R.drawable.ic_app_icon_ukraine, R.string.icon_title_glory_to_ukraine),
    KHERSON(R.drawable.ic_app_icon_kherson, R.string.icon_title_kherson),
    KALUSH(R.drawable.ic_app_icon_kalush, R.string.icon_title_kalush_style),
    MONOCHROME(R.drawable.ic_app_icon_monochrome, R.string.icon_title_monochrome),
}
