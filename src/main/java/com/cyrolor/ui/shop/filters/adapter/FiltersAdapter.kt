/*
 * Shows a list of mixed filter sections, mapping each data holder type (price range, sort,
 * options) to a view type and then to its own view holder and layout. Sort and options sections
 * inflate the same ItemFilterOptionsBinding but get different holders. Every holder receives the
 * one IFilterChangeListener, through which sort, price and option changes are reported.
 */
package com.cyrolor.ui.shop.filters.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.databinding.ItemFilterOptionsBinding
import com.cyrolor.databinding.ItemFilterPriceRangeBinding
import com.cyrolor.ui.shop.filters.ProductFilter
import com.cyrolor.ui.shop.filters.adapter.dh.FilterOptionsDH
import com.cyrolor.ui.shop.filters.adapter.dh.FilterPriceRangeDH
import com.cyrolor.ui.shop.filters.adapter.dh.FilterSortDH
import com.cyrolor.ui.shop.filters.adapter.dh.IFilterDH
import com.cyrolor.ui.shop.filters.adapter.vh.BaseFilterVH
import com.cyrolor.ui.shop.filters.adapter.vh.FilterOptionsVH
import com.cyrolor.ui.shop.filters.adapter.vh.FilterPriceRangeVH
import com.cyrolor.ui.shop.filters.adapter.vh.FilterSortVH
import kotlin.Pair

class FiltersAdapter(private val filterChangeListener: IFilterChangeListener) : DiffAdapter<BaseFilterVH<IFilterDH>, IFilterDH>(FiltersDiffCallback()) {

    /**
     * Unknown holder types map to -1, which onCreateViewHolder rejects with an exception, so a new
     * IFilterDH subtype needs a constant and a branch in both methods.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is FilterPriceRangeDH -> TYPE_FILTER_PRICE_RANGE
            is FilterSortDH -> TYPE_FILTER_SORT
            is FilterOptionsDH -> TYPE_FILTER_OPTIONS
            else -> -1
        }
    }

    /**
     * The casts are unchecked because each concrete holder is typed on its own data holder; they
     * hold only while getItemViewType pairs each view type with the matching data holder class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFilterVH<IFilterDH> {
        return when (viewType) {
            TYPE_FILTER_PRICE_RANGE -> {
                val binding = ItemFilterPriceRangeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FilterPriceRangeVH(binding, filterChangeListener) as BaseFilterVH<IFilterDH>
            }
            TYPE_FILTER_SORT -> {
                val binding = ItemFilterOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FilterSortVH(binding, filterChangeListener) as BaseFilterVH<IFilterDH>
            }
            TYPE_FILTER_OPTIONS -> {
                val binding = ItemFilterOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FilterOptionsVH(binding, filterChangeListener) as BaseFilterVH<IFilterDH>
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    interface IFilterChangeListener {
        fun onFilterSortChanged(sort: ProductFilter.SortFilter.Sort?)
        fun onFilterPriceChanged(priceRange: Pair<Double, Double>)
        fun onFilterOptionChanged(filter: FilterOptionsDH, optionValue: String, selected: Boolean)
    }

    companion object {

        /**
         * These values only need to be distinct from each other and from -1, which marks an
         * unknown type.
         */
        private const val TYPE_FILTER_PRICE_RANGE = 1
        private const val TYPE_FILTER_SORT = 2
        private const val TYPE_FILTER_OPTIONS = 3
    }
}
