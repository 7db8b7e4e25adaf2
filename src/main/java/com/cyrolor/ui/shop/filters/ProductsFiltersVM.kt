/*
 * Holds the ProductsFilters being edited and publishes a display holder for each available filter,
 * plus the matched-product count. init matches products and renders once, so the first observer
 * already has data. Each edit method changes the filters and re-renders only when the filters
 * report a change. Apply hands the same object to the view callback.
 */
package com.cyrolor.ui.shop.filters

import androidx.lifecycle.MutableLiveData
import com.cyrolor.base.BaseVM
import com.cyrolor.ui.shop.filters.ProductFilter.SortFilter.Sort
import com.cyrolor.ui.shop.filters.adapter.dh.FilterOptionsDH
import com.cyrolor.ui.shop.filters.adapter.dh.FilterPriceRangeDH
import com.cyrolor.ui.shop.filters.adapter.dh.FilterSortDH
import com.cyrolor.ui.shop.filters.adapter.dh.IFilterDH

class ProductsFiltersVM(
    private val filters: ProductsFilters
) : BaseVM<ProductsFiltersVC>() {

    /**
     * The list is rebuilt on every render, one holder per available filter, in the order given by
     * availableFilters().
     */
    val filtersDhsLiveData = MutableLiveData<List<IFilterDH>>()
    val filteredProductsCountLiveData = MutableLiveData<Int>()

    init {
        // Matching must run before the first render, so the published count reflects the starting
        // filters.
        filters.matchProducts()
        renderFilters()
    }

    private fun renderFilters() {
        filtersDhsLiveData.value = filters.availableFilters().map {
            when (it) {
                is ProductFilter.PriceRangeFilter -> FilterPriceRangeDH(it)
                is ProductFilter.SortFilter -> FilterSortDH(it)
                is ProductFilter.OptionsFilter -> FilterOptionsDH(it)
            }
        }
        filteredProductsCountLiveData.value = filters.getMatchedProducts().count.toInt()
    }

    fun setPriceRange(newPriceRange: Pair<Double, Double>) {
        // The setter returns whether anything changed, so repeating the same range causes no
        // re-render.
        if (filters.setPriceRange(newPriceRange))
            renderFilters()
    }

    fun setSortBy(sortBy: Sort?) {
        if (filters.setSortBy(sortBy))
            renderFilters()
    }

    fun selectOption(
        dh: FilterOptionsDH,
        optionValue: String,
        selected: Boolean
    ) {
        // Selecting enables the option and deselecting disables it, matched by the holder's id and
        // the option value.
        val changed = if (selected) filters.enableFilterOption(
            id = dh.id,
            value = optionValue
        )
        else filters.disableFilterOption(
            id = dh.id,
            value = optionValue
        )
        if (changed) renderFilters()
    }

    fun clearFilters() {
        // Re-renders after a reset even when no filter was set.
        filters.reset()
        renderFilters()
    }

    fun applyFilters() {
        // Without a view callback this does nothing, and the filters stay as they are.
        viewCallback?.giveFiltersAway(filters)
    }
}
