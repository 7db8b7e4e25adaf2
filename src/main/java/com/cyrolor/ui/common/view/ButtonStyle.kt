/*
 * The two visual styles a button can take: outline or solid.
 */
package com.cyrolor.ui.common.view

sealed class ButtonStyle {
    object Outline: ButtonStyle()
    object Solid: ButtonStyle()
}
