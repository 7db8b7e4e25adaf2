/*
 * Uses Russian when the current language code is "ru", and Ukrainian otherwise.
 */
package com.cyrolor.ui.common

import ic.util.locale.currentLocale

val pribeTorLocale: ic.util.locale.Locale get() =
    if (currentLocale.languageCode == "ru")
        ic.util.locale.Locale.russian
    else
        ic.util.locale.Locale.ukrainian
