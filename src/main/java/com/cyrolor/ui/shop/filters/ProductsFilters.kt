/*
 * Builds a shop screen's filter state and applies it to a product list. setup must run first: it
 * stores the products and location, rebuilds one option filter per data filter that yields values
 * while keeping earlier selections, and recomputes the price bounds. Option setters and reset then
 * call matchProducts, which marks options unreachable under the other filters, while
 * getMatchedProducts applies selections, price range and sort on demand.
 */
package com.cyrolor.ui.shop.filters

import com.cyrolor.data.db.entity.Filter
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.util.replaceTo
import ic.base.escape.skip.Skip
import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList

/**
 * Collects the distinct values products carry for this filter's id, read from the string or number
 * map by type. Returns null when no product has any, so setup drops the filter. The given
 * selectedOptions list becomes the new filter's own, so selections survive a rebuild.
 */
fun Filter.toOptionsFilter(products: ic.struct.list.List<Product>, selectedOptions: MutableList<String>): ProductFilter.OptionsFilter? {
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
                addOption(value.value.toString())
            }
        }
    }

    return if (optionsList.length == 0L) null else ProductFilter.OptionsFilter(this, optionsList, selectedOptions)
}

data class ProductsFilters(
	val priceFilter: ProductFilter.PriceRangeFilter = ProductFilter.PriceRangeFilter(
		0.0 to 0.0
	),
	val sortFilter: ProductFilter.SortFilter = ProductFilter.SortFilter(),
	val optionsFilters: MutableList<ProductFilter.OptionsFilter> = mutableListOf()
) {

	/**
	 * Set only by setup; getMatchedProducts and reset read it with !!, so they throw until setup
	 * has run.
	 */
	private var location: PribeTorLocation? = null

	private var products: ic.struct.list.List<Product> = ic.struct.list.List()

	fun getOptionsFilterVisibleInProductsList() =
		optionsFilters.find { it.filter.toShowInProductsList }

	fun availableFilters(): List<ProductFilter> = buildList {
		add(priceFilter)
		add(sortFilter)
		addAll(optionsFilters)
	}

	/**
	 * Keeps products whose value for each option filter is among its selections, where a filter
	 * with none selected passes everything. It then keeps prices within the range and sorts by
	 * price if a sort is set. A product lacking a value for a filter with selections fails, as the
	 * lookup yields null.
	 */
	fun getMatchedProducts(): ic.struct.list.List<Product> {
		val optionsMatched = DefaultEditableList<Product>()
		for (index in 0L until products.length) {
			val product = products.get(index)
			val fieldsFilters = product.filter?.allFilters() ?: mutableMapOf()
			val matches = optionsFilters.all { filter ->
				// When no any option selected
				filter.selectedOptions.isEmpty() ||
						// Check is product value matches to selected options
						filter.selectedOptions.contains(fieldsFilters[filter.identifier])
			}
			if (matches) {
				optionsMatched.add(product)
			}
		}
		val priceMatched = DefaultEditableList<Product>()
		for (index in 0L until optionsMatched.length) {
			val product = optionsMatched.get(index)
			val price = product.getPriceUah(location!!)
			// Inclusive at both ends: with range (10.0, 50.0), prices 10.0 and 50.0 both pass.
			if (price >= priceFilter.range.first && price <= priceFilter.range.second) {
				priceMatched.add(product)
			}
		}
		// Without a sort, the products keep their stored order.
		return when (sortFilter.sort) {
			ProductFilter.SortFilter.Sort.ASC -> priceMatched.copyToKotlinMutableList()
				.apply { sortBy { product -> product.getPriceUah(location!!) } }
				.copyToList()
			ProductFilter.SortFilter.Sort.DESC -> priceMatched.copyToKotlinMutableList()
				.apply { sortByDescending { product -> product.getPriceUah(location!!) } }
				.copyToList()
			else -> priceMatched
		}
	}

	/**
	 * Returns true only on a real change; isChanged lets a later setup keep this range if it fits
	 * the new bounds.
	 */
	@Synchronized
	fun setPriceRange(priceRange: Pair<Double, Double>): Boolean {
		if (priceFilter.range != priceRange) {
			priceFilter.range = priceRange
			priceFilter.isChanged = true
			matchProducts()
			return true
		} else {
			return false
		}
	}

	/**
	 * Records the order only; sorting happens in getMatchedProducts.
	 */
	fun setSortBy(sortBy: ProductFilter.SortFilter.Sort?): Boolean {
		if (sortFilter.sort != sortBy) {
			sortFilter.sort = sortBy
			return true
		} else {
			return false
		}
	}

	/**
	 * Returns false when no filter has this id or add reports no change.
	 */
	fun enableFilterOption(id: String, value: String): Boolean {
		if (optionsFilters
				.find { it.identifier == id }
				?.selectedOptions
				?.add(value) == true
		) {
			matchProducts()
			return true
		}
		return false
	}

	/**
	 * remove drops the first matching entry and returns false if the value was not selected.
	 */
	fun disableFilterOption(id: String, value: String): Boolean {
		if (optionsFilters
				.find { it.identifier == id }
				?.selectedOptions
				?.remove(value) == true
		) {
			matchProducts()
			return true
		}
		return false
	}

	fun clearFilterOption(id: String) {
		optionsFilters
			.find { it.identifier == id }
			?.selectedOptions
			?.clear()
		matchProducts()
	}

	// Products whose values match the selected options of every given filter
	private fun filteredProductPreviewsByOptions(optionsFilters: List<ProductFilter.OptionsFilter>): ic.struct.list.List<Product> {
		val matched = DefaultEditableList<Product>()
		for (index in 0L until products.length) {
			val product = products.get(index)
			val fieldsFilters = product.filter?.allFilters() ?: mutableMapOf()
			val matches = optionsFilters.all { filter ->
				filter.selectedOptions.isEmpty() ||
						filter.selectedOptions.contains(fieldsFilters[filter.identifier])
			}
			if (matches) {
				matched.add(product)
			}
		}
		return matched
	}

	/**
	 * Each filter is judged only against the other filters' selections, so its own choices never
	 * disable its own options. For example, with red selected as a colour, sizes no red product
	 * has become unavailable, while colours are judged by the size selections alone.
	 */
	private fun updateFiltersOptions() {
		optionsFilters.forEach { currentFilter ->
			val products = optionsFilters.filter {
				it.identifier != currentFilter.identifier
			}.let { filteredProductPreviewsByOptions(it) }
			// Values of the current filter among products matched by the other filters
			val values = DefaultEditableList<String?>()
			for (index in 0L until products.length) {
				values.add(products.get(index).filter?.allFilters()?.get(currentFilter.identifier))
			}
			values.freeze()
			// An option no such product has would match nothing: it is shown as not available.
			currentFilter.notAvailableOptions.replaceTo(currentFilter.options.copyToKotlinMutableList().filter { option ->
				(0L until values.length).none { values.get(it) == option }
			})
		}
	}

	/**
	 * Refreshes only notAvailableOptions; the matched list is computed by getMatchedProducts.
	 */
	fun matchProducts() {
		updateFiltersOptions()
	}

	fun setup(products: ic.struct.list.List<Product>, sortedFilters: ic.struct.list.List<Filter>, location: PribeTorLocation) {
		this.products = products
		this.location = location
		val newOptionsFilters = mutableListOf<ProductFilter.OptionsFilter>()
		for (index in 0L until sortedFilters.length) {
			val filter = sortedFilters.get(index)
			// A Skip thrown while building one filter drops just that filter.
			try {
				// Keep the options already selected for this filter
				val selectedOptions = optionsFilters.find { it.identifier == filter.id }?.selectedOptions ?: mutableListOf()
				filter.toOptionsFilter(products, selectedOptions)?.let { newOptionsFilters.add(it) }
			} catch (_: Skip) {
			}
		}
		// Filters absent from sortedFilters are dropped along with their selections.
		optionsFilters.replaceTo(newOptionsFilters)
		// On equal prices the first product found is kept
		var cheapest: Product? = null
		for (index in 0L until products.length) {
			val product = products.get(index)
			if (cheapest == null || cheapest.getPriceUah(location).compareTo(product.getPriceUah(location)) > 0) {
				cheapest = product
			}
		}
		// With no products, both bounds fall back to 0.0.
		val minPrice = cheapest?.getPriceUah(location) ?: 0.0
		var priciest: Product? = null
		for (index in 0L until products.length) {
			val product = products.get(index)
			if (priciest == null || priciest.getPriceUah(location).compareTo(product.getPriceUah(location)) < 0) {
				priciest = product
			}
		}
		val maxPrice = priciest?.getPriceUah(location) ?: 0.0
		priceFilter.availableRange = minPrice to maxPrice
		// A user-set range survives only inside the new bounds: (20.0, 40.0) is kept against
		// (10.0, 50.0) but reset against (25.0, 50.0). isChanged stays true either way.
		if (!(priceFilter.isChanged && priceFilter.range.first >= minPrice && priceFilter.range.second <= maxPrice))
			priceFilter.range = priceFilter.availableRange
		matchProducts()
	}

	/**
	 * Recomputes the price bounds as setup does. It then clears the price change flag, the sort
	 * and every option selection.
	 */
	fun reset() {
		var cheapest: Product? = null
		for (index in 0L until products.length) {
			val product = products.get(index)
			if (cheapest == null || cheapest.getPriceUah(location!!).compareTo(product.getPriceUah(location!!)) > 0) {
				cheapest = product
			}
		}
		val minPrice = cheapest?.getPriceUah(location!!) ?: 0.0
		var priciest: Product? = null
		for (index in 0L until products.length) {
			val product = products.get(index)
			if (priciest == null || priciest.getPriceUah(location!!).compareTo(product.getPriceUah(location!!)) < 0) {
				priciest = product
			}
		}
		val maxPrice = priciest?.getPriceUah(location!!) ?: 0.0
		priceFilter.availableRange = minPrice to maxPrice
		priceFilter.range = priceFilter.availableRange
		priceFilter.isChanged = false
		sortFilter.sort = null
		// This also empties notAvailableOptions, which matchProducts then refills.
		optionsFilters.forEach(ProductFilter.OptionsFilter::clearAnyChanges)
		matchProducts()
	}
}
