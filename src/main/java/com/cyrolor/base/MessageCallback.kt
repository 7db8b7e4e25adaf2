package com.cyrolor.base

/**
 * Both overloads use TOAST when no style is given.
 */
interface MessageCallback {

    fun renderMessage(messageResId: Int, messageStyle: MessageStyle = MessageStyle.TOAST)

    fun renderMessage(message: String, messageStyle: MessageStyle = MessageStyle.TOAST)
}
