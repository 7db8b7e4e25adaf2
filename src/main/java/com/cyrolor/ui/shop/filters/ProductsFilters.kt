package com.cyrolor.ui.shop.filters

import com.cyrolor.data.db.entity.Filter
import com.cyrolor.model.product.Product

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * Returns null when no product has a value for this filter's id. The given selectedOptions list is
 * handed to the result as is, not copied.
 */
fun Filter.toOptionsFilter(products: List<Product>, selectedOptions: MutableList<String>): ProductFilter.OptionsFilter? {
    val optionsList = DefaultEditableList<String>()

    // Keeps each option once, in the order it first appears
    fun addOption(option: String) {
        for (index in 0L until optionsList.length) {
            if (optionsList.get(index) == option) return
        }
        optionsList.add(option)
    }

    when (type) {
        Filter.Type.String -> {
            for (index in 0L until products.length) {
                val value = products.get(index).filter?.stringFilters?.get(id) ?: continue
                addOption(value.value)
            }
        }
        Filter.Type.Number -> {
            for (index in 0L until products.length) {
                val value = products.get(index).filter?.numberFilters?.get(id) ?: continue
                // Numbers become text, so values with the same string form merge into one option
                // and selections match on that text.
                addOption(value.value.toString())
            }
        }
    }

    return if (optionsList.length == 0L) null else ProductFilter.OptionsFilter(this, optionsList, selectedOptions)
}
