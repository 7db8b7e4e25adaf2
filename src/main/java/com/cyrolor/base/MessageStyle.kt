/*
 * Lists the ways a message passed to renderMessage may be shown.
 */
package com.cyrolor.base

enum class MessageStyle {
    DIALOG,
    TOAST,
    TOAST_SUCCESS,
    TOAST_WARNING,
    TOAST_REMOVE_FROM_BASKET,
    TOAST_EVALUATE_ORDER_COMPLETE
}
