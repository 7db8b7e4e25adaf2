/*
 * Builds an anonymous CatalogCategory from plain values and lambdas, so color, parent and
 * subcategories are computed again on every read instead of being stored.
 */
package com.cyrolor.model.catalog

import com.cyrolor.data.db.entity.Filter
import com.cyrolor.model.lang.Localized

import ic.graphics.color.Color
import ic.struct.list.List

fun CatalogCategory (
	id: String?,
	name: Localized<String>,
	iconUrl: String?,
	subcategoriesAppearance: SubcategoriesAppearance,
	filters: List<Filter>? = null,
	getColor: () -> Color,
	getParent: () -> CatalogCategory,
	getSubcategories: (CatalogCategory) -> List<CatalogCategory>,
) : CatalogCategory =
	object : CatalogCategory(
		id = id
	) {
		override val name = name
		override val iconUrl = iconUrl
		override val subcategoriesAppearance = subcategoriesAppearance
		override val color get() = getColor()
		// Passes this new object to the lambda on each read, with no caching.
		override val subcategories get() = getSubcategories(this)
		override val filters = filters
		override val parent get() = getParent()
	}
