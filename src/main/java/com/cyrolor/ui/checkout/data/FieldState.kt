/*
 * Lists three display states for a checkout field: default, disabled, error.
 */
package com.cyrolor.ui.checkout.data

enum class FieldState {
    DEFAULT,
    DISABLE,
    ERROR
}
