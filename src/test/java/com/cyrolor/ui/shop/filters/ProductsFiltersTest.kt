package com.cyrolor.ui.shop.filters

import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.io.catalog.getCatalogCategoryById
import com.cyrolor.io.catalog.getProductsOfCategory
import com.cyrolor.io.location.getCurrentLocationOrNull
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.offMain
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.shop.filters.ProductFilter.SortFilter.Sort
import ic.struct.list.List
import ic.struct.list.ext.copy.copyToKotlinMutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The rules behind job 18: a category's filters over the stand-in's bottled water (packs: 12 × 0.5 l at 168 and
 * 6 × 1.5 l at 132, filters VOLUME and BRAND): the price bounds, a chosen range kept or dropped on reload, options, sorting and reset.
 */
@RunWith(AppTestRunner::class)
class ProductsFiltersTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun priceRangeOptionsSortAndReset() {
		signInWithHomeOutlet()
		val category = offMain { getCatalogCategoryById("d9fa4c9d-a1e6-11eb-862d-0050568229ef") }
		val products = offMain { getProductsOfCategory(category) }
		val location = offMain { getCurrentLocationOrNull() }!!
		val filters = ProductsFilters()
		fun matched() = filters.getMatchedProducts().copyToKotlinMutableList().map { it.getPriceUah(location) }

		filters.setup(products, category.filters ?: List(), location)
		assertEquals(132.0 to 168.0, filters.priceFilter.availableRange)
		assertEquals(132.0 to 168.0, filters.priceFilter.range)
		val volume = filters.getOptionsFilterVisibleInProductsList()!!
		assertEquals(listOf("0.5", "1.5"), volume.options.copyToKotlinMutableList())
		assertEquals(listOf(168.0, 132.0), matched())

		// An option narrows the products, and the other filter's options no longer matching show as not available;
		// an unknown filter id changes nothing.
		val brand = filters.optionsFilters.single { it.identifier == "BRAND" }
		assertEquals(listOf("Моршинська", "Карпатська"), brand.options.copyToKotlinMutableList())
		assertEquals(emptyList<String>(), brand.notAvailableOptions)
		assertTrue(filters.enableFilterOption("VOLUME", "1.5"))
		assertEquals(listOf(132.0), matched())
		assertEquals(listOf("Моршинська"), brand.notAvailableOptions)
		assertEquals(emptyList<String>(), volume.notAvailableOptions)
		assertFalse(filters.enableFilterOption("COLOR", "1.5"))
		assertTrue(filters.disableFilterOption("VOLUME", "1.5"))
		assertEquals(listOf(168.0, 132.0), matched())
		assertEquals(emptyList<String>(), brand.notAvailableOptions)

		// Sorting by price, both ways.
		assertTrue(filters.setSortBy(Sort.DESC))
		assertEquals(listOf(168.0, 132.0), matched())
		assertFalse(filters.setSortBy(Sort.DESC))
		filters.setSortBy(Sort.ASC)
		assertEquals(listOf(132.0, 168.0), matched())

		// A chosen range inside the bounds survives a reload of the products; one outside them snaps back.
		assertTrue(filters.setPriceRange(150.0 to 168.0))
		assertEquals(listOf(168.0), matched())
		filters.setup(products, category.filters ?: List(), location)
		assertEquals(150.0 to 168.0, filters.priceFilter.range)
		filters.setPriceRange(100.0 to 168.0)
		filters.setup(products, category.filters ?: List(), location)
		assertEquals(132.0 to 168.0, filters.priceFilter.range)

		// The selection is kept across a reload; reset drops range, sort and selections.
		filters.enableFilterOption("VOLUME", "0.5")
		filters.setPriceRange(132.0 to 150.0)
		filters.setup(products, category.filters ?: List(), location)
		assertEquals(listOf("0.5"), filters.getOptionsFilterVisibleInProductsList()!!.selectedOptions)
		assertEquals(emptyList<Double>(), matched())
		filters.reset()
		assertEquals(132.0 to 168.0, filters.priceFilter.range)
		assertFalse(filters.priceFilter.isChanged)
		assertEquals(null, filters.sortFilter.sort)
		assertEquals(emptyList<String>(), filters.getOptionsFilterVisibleInProductsList()!!.selectedOptions)
		assertEquals(listOf(168.0, 132.0), matched())
	}

}
