/*
 * The three states a button can be in: active, inactive or waiting.
 */
package com.cyrolor.ui.common.view

sealed class ButtonState {
    object Active: ButtonState()
    object Inactive: ButtonState()
    object Waiting: ButtonState()
}
