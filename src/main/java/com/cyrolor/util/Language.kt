/*
 * Lists the two interface languages the localization helpers switch between.
 */
package com.cyrolor.util

enum class Language {
    UKR, RUS
}
