/*
 * Lets the filters view model hand the finished filters back to its screen.
 */
package com.cyrolor.ui.shop.filters

import com.cyrolor.base.ViewCallback

interface ProductsFiltersVC : ViewCallback {
    fun giveFiltersAway(filters: ProductsFilters)
}
