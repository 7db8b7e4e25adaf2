/*
 * Holds one question entry as string and drawable resource ids.
 */
package com.cyrolor.ui.profile.torba

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class TorbaQuestion(@StringRes val question: Int, @StringRes val answer: Int, @DrawableRes val icon: Int)
