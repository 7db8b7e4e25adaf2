/*
 * Diffs the mixed filter sections: items match by id, and content equality and payloads are
 * compared field by field only when both items are the same subtype. Any change is reported with
 * the single DIFF_VALUES token, not per field.
 */
package com.cyrolor.ui.shop.filters.adapter

import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.ui.shop.filters.adapter.dh.FilterOptionsDH
import com.cyrolor.ui.shop.filters.adapter.dh.FilterPriceRangeDH
import com.cyrolor.ui.shop.filters.adapter.dh.FilterSortDH
import com.cyrolor.ui.shop.filters.adapter.dh.IFilterDH

class FiltersDiffCallback : DiffUtil.ItemCallback<IFilterDH>() {

    override fun areItemsTheSame(oldItem: IFilterDH, newItem: IFilterDH): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: IFilterDH, newItem: IFilterDH): Boolean {
        if (oldItem is FilterPriceRangeDH && newItem is FilterPriceRangeDH) {
            return oldItem.priceRange == newItem.priceRange &&
                oldItem.availableRange == newItem.availableRange
        }

        if (oldItem is FilterSortDH && newItem is FilterSortDH) {
            return oldItem.sortBy == newItem.sortBy
        }

        if (oldItem is FilterOptionsDH && newItem is FilterOptionsDH) {
            return oldItem.options == newItem.options
        }

        // Items with the same id but different subtypes never count as having equal content.
        return false
    }

    /**
     * Checks the same fields as areContentsTheSame, so a price range item whose availableRange
     * alone changed still yields {values}.
     */
    override fun getChangePayload(oldItem: IFilterDH, newItem: IFilterDH): Any? {
        return when {
            oldItem is FilterPriceRangeDH && newItem is FilterPriceRangeDH ->
                getChangePayload(oldItem.priceRange != newItem.priceRange || oldItem.availableRange != newItem.availableRange)
            oldItem is FilterSortDH && newItem is FilterSortDH ->
                getChangePayload(oldItem.sortBy != newItem.sortBy)
            oldItem is FilterOptionsDH && newItem is FilterOptionsDH ->
                getChangePayload(oldItem.options != newItem.options)
            else -> {
                getChangePayload(false)
            }
        }
    }

    /**
     * Builds a new set on each call: {values} when something differs, otherwise empty, as happens
     * for mismatched subtypes.
     */
    private fun getChangePayload(hasDifferences: Boolean): Any? {
        return if (hasDifferences) mutableSetOf<String>(DIFF_VALUES) else mutableSetOf()
    }

    companion object {
        const val DIFF_VALUES = "values"
    }
}
