/*
 * Stores Ukrainian and Russian texts for a warning popup's title, body and buttons; each public
 * property returns the Russian text when the current language code is "ru" and the Ukrainian text
 * for any other locale.
 */
package com.cyrolor.model.popups

import ic.util.locale.getCurrentLocale

data class WarningPopupTexts(
    private val titleUk: String,
    private val titleRu: String,
    private val bodyUk: String,
    private val bodyRu: String,
    private val confirmButtonUk: String,
    private val confirmButtonRu: String,
    private val cancelButtonUk: String,
    private val cancelButtonRu: String,
) {
    /**
     * The locale is read on every access, not cached, so a language change shows on the next read.
     */
    val title: String get() = if (getCurrentLocale().languageCode == "ru") titleRu else titleUk
    val body: String get() = if (getCurrentLocale().languageCode == "ru") bodyRu else bodyUk
    val confirmButton: String get() = if (getCurrentLocale().languageCode == "ru") confirmButtonRu else confirmButtonUk
    val cancelButton: String get() = if (getCurrentLocale().languageCode == "ru") cancelButtonRu else cancelButtonUk
}
