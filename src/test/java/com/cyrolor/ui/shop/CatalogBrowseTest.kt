package com.cyrolor.ui.shop

import android.os.Looper
import android.widget.Button
import com.cyrolor.AppTestRunner
import com.cyrolor.Constants
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.drag
import com.cyrolor.settleUntil
import com.cyrolor.texts
import com.cyrolor.textView
import com.cyrolor.ui.shop.filters.ProductsFiltersSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 17 and 18: the Catalog tab's categories, subcategories and products with prices, and their filters. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class CatalogBrowseTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun browseCategoriesSubcategoriesAndProducts() {
		val main = openCatalog()
		val root = { main.content() }
		val shown = waitTexts("all root categories", root) {
			it.containsAll(listOf("Вода 18,9 л", "Вода 6 л", "Бутильована вода", "Кава та чай", "Обладнання", "Акції"))
		}
		// Subcategories are not roots.
		assertFalse(shown.toString(), shown.contains("Чай"))

		// A category with subcategories shows them as tiles.
		tapText(root, "Кава та чай")
		waitTexts("the subcategories", root) { it.containsAll(listOf("Кава", "Чай")) }
		assertEquals("Кава та чай", main.shop.viewController.category?.name?.value)

		// A subcategory shows its products with their prices.
		tapText(root, "Кава")
		val coffee = waitTexts("the coffee", root) { texts -> texts.contains("Кава в зернах 1 кг") && texts.any { it.startsWith("420") } }
		assertTrue(coffee.toString(), coffee.any { it.matches(Regex("420[.,]00 грн")) })
		assertFalse(coffee.toString(), coffee.contains("Чай чорний 100 пакетиків"))

		// Back goes up to the parent category, whose tiles show again.
		main.shop.viewController.onClickBack()
		waitTexts("the parent's subcategories", root) { it.containsAll(listOf("Кава", "Чай")) }
		assertEquals("Кава та чай", main.shop.viewController.category?.name?.value)
	}

	/** Back to "Кава та чай", which has no products, while the coffee's cart read still runs: the coffee never shows there. */
	@Test
	fun backWhileCartReadRunsShowsNoOldProducts() {
		val main = openCatalog()
		val root = { main.content() }
		val shop = main.shop.viewController
		val looper = shadowOf(Looper.getMainLooper())
		val end = System.currentTimeMillis() + 15000
		tapText(root, "Кава та чай")
		val tile = waitUntil("the coffee tile") { textView(root(), "Кава") }
		// A press that lets nothing else run, then a task at a time until the coffee is in and its cart read started.
		drag(tile.rootView, tile, 0)
		while (shop.products?.length != 1L && System.currentTimeMillis() < end) { looper.runOneTask(); Thread.sleep(5) }
		shop.onClickBack()
		var shown = false
		while (shop.products?.length != 0L && System.currentTimeMillis() < end) {
			looper.runOneTask()
			shown = shown || texts(root()).contains("Кава в зернах 1 кг")
			Thread.sleep(5)
		}
		settleUntil(1000) { texts(root()).contains("Кава в зернах 1 кг") }
		assertFalse("the coffee showed under its parent", shown || texts(root()).contains("Кава в зернах 1 кг"))
	}

	@Test
	fun filterCategoryProducts() {
		val main = openCatalog()
		val root = { main.content() }
		val small = "Вода негазована 0,5 л"
		val big = "Вода негазована 1,5 л"
		tapText(root, "Бутильована вода")
		// The category's volume filter shows as tabs over its products.
		waitTexts("both bottles and the volume tabs", root) { it.containsAll(listOf(small, big, "УСІ", "0.5", "1.5")) }

		tapText(root, "1.5")
		waitTexts("the 1.5 l bottle alone", root) { it.contains(big) && !it.contains(small) }
		tapText(root, "УСІ")
		waitTexts("both bottles again", root) { it.containsAll(listOf(small, big)) }

		// The filters sheet, opened as the title's filters button does: sort and an option, the matches counted.
		val shop = main.shop.viewController
		shop.goToFilters(shop.state.filters)
		val sheet = waitUntil("the filters sheet") {
			(main.supportFragmentManager.findFragmentByTag(Constants.Dialogs.TAG_PRODUCT_FILTER_DIALOG) as? ProductsFiltersSheetFragment)?.view
		}
		val apply = sheet.findViewById<Button>(R.id.btnApplyFilters)
		waitUntil("two matches") { apply.text.toString().takeIf { it == "Застосувати (2)" } }
		// An option's row is its checked text.
		waitUntil("the descending sort") { textView(sheet, "Ціна за спаданням") }.performClick()
		waitUntil("the 0.5 option") { textView(sheet, "0.5") }.performClick()
		waitUntil("one match") { apply.text.toString().takeIf { it == "Застосувати (1)" } }
		apply.performClick()
		waitTexts("the 0.5 l bottle alone", root) { it.contains(small) && !it.contains(big) }
		assertEquals(ProductFilterSort.DESC, main.shop.viewController.state.filters.sortFilter.sort)
	}

	@Test
	fun filtersSheetOpenWhenTheScreenIsRebuilt() {
		val main = openCatalog()
		val root = { main.content() }
		tapText(root, "Бутильована вода")
		waitTexts("the volume tabs", root) { it.containsAll(listOf("УСІ", "0.5", "1.5")) }
		val shop = main.shop.viewController
		shop.goToFilters(shop.state.filters)
		waitUntil("the filters sheet") { main.supportFragmentManager.findFragmentByTag(Constants.Dialogs.TAG_PRODUCT_FILTER_DIALOG)?.view }

		// Turning the device rebuilds the screen with the sheet on it: the catalog shows again, the sheet closed.
		main.recreate()
		val rebuilt = waitUntil("the rebuilt catalog") { ShopFragment.foregroundInstance?.requireActivity()?.takeIf { it !== main } }
		waitUntil("the sheet closed") { true.takeIf { rebuilt.supportFragmentManager.findFragmentByTag(Constants.Dialogs.TAG_PRODUCT_FILTER_DIALOG) == null } }
		waitTexts("the bottled water", { rebuilt.window.decorView }) { it.contains("Вода негазована 0,5 л") }
	}

}

private typealias ProductFilterSort = com.cyrolor.ui.shop.filters.ProductFilter.SortFilter.Sort
