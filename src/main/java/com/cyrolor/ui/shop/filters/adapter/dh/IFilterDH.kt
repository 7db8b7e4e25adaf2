/*
 * Sealed common shape of filter rows: a string id and an optional title.
 */
package com.cyrolor.ui.shop.filters.adapter.dh

sealed interface IFilterDH {
        val id: String
        val title: String?
}
