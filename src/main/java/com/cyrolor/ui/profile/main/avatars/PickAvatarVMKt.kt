/*
 * Turns an Int code point into a String, which is used as an emoji avatar symbol.
 */
package com.cyrolor.ui.profile.main.avatars

fun Int.toEmojiSymbol(): String {
    return String(Character.toChars(this))
}
