/*
 * Describes a node in a catalog category tree whose identity is its id alone, while subclasses
 * supply the name, icon, color, children, filters and parent.
 */
package com.cyrolor.model.catalog

import com.cyrolor.data.db.entity.Filter
import com.cyrolor.model.lang.Localized

import ic.graphics.color.Color
import ic.struct.list.List

abstract class CatalogCategory (
	val id: String?
) {
	abstract val name: Localized<String>
	abstract val iconUrl: String?
	abstract val color: Color
	abstract val subcategoriesAppearance: SubcategoriesAppearance
	abstract val subcategories: List<CatalogCategory>
	abstract val filters: List<Filter>?
	abstract val parent: CatalogCategory?

	override fun hashCode() = if (id != null) id.hashCode() else 0
	/**
	 * Name and other fields are ignored here, and two categories with a null id compare equal.
	 */
	override fun equals (other: Any?) =
		other is CatalogCategory && id == other.id

}
