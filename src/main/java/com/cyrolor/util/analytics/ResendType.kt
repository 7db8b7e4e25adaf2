/*
 * Resend channel values whose toString gives the capitalized label, such as Telegram.
 */
package com.cyrolor.util.analytics

enum class ResendType(private val typeName: String) {
    TELEGRAM(typeName = "Telegram"),
    MESSENGER("Messenger"),
    EMAIL("Email"),
    CONTACTS("Contacts"),
    ;

    override fun toString() = typeName
}
