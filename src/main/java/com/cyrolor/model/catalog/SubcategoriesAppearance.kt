/*
 * A closed set of three subcategory appearances, so a when over them can be exhaustive.
 */
package com.cyrolor.model.catalog

sealed class SubcategoriesAppearance {
	object Tiles : SubcategoriesAppearance()
	object PromoOffers : SubcategoriesAppearance()
	object List : SubcategoriesAppearance()
}
