/*
 * One selectable option: its shown text, enabled and checked flags, and an optional tag.
 */
package com.cyrolor.ui.shop.filters.adapter.dh

data class OptionDH(
        val value: String,
        val isEnabled: Boolean = true,
        val isChecked: Boolean = false,
        val tag: Any? = null
)
