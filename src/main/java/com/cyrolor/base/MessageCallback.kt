/*
 * Shows a message by resource id or by text, with TOAST as the default style.
 */
package com.cyrolor.base

interface MessageCallback {

    fun renderMessage(resId: Int, style: MessageStyle = MessageStyle.TOAST)

    fun renderMessage(message: String, style: MessageStyle = MessageStyle.TOAST)
}
