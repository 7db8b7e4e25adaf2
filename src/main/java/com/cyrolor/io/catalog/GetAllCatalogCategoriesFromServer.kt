/*
 * Requests the catalog sections for a fixed catalog id, turns each JSON object into an anonymous
 * CatalogCategory, and appends a root category whose id is null. Parent and subcategories are not
 * stored. Their getters look them up on each access by scanning the shared categories list. That
 * list is assigned only after the whole result is built, so those getters, and the color getter
 * that reaches the parent, must not run during conversion. A category's color falls back from its
 * own value to its parent's, then to a light gray.
 */
package com.cyrolor.io.catalog

import com.cyrolor.data.db.entity.Filter
import com.cyrolor.io.common.webapi.impl.parseFilterFromJson
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.model.catalog.CatalogCategory
import com.cyrolor.model.catalog.SubcategoriesAppearance
import com.cyrolor.model.lang.Localized
import com.cyrolor.ui.common.colors.pribeTorLighterGray

import ic.base.escape.skip.Skip
import ic.graphics.color.Color
import ic.graphics.color.ext.parseFromCssOrNull
import ic.struct.list.List
import ic.struct.list.ext.copy.convert.copyConvert
import ic.struct.list.ext.filter
import ic.struct.list.ext.find
import ic.struct.list.ext.plus
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.getAsStringOrNullIfBlank

fun getAllCatalogCategoriesFromServer(): List<CatalogCategory> {
    val data = sendPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "GetCatalogSectionsNew",
        params = FiniteMap(
            "CATALOGID" to "2024"
        )
    )
        .getAsJsonArrayOrNull("data")
        ?: JsonArray()
    lateinit var categories: List<CatalogCategory>
    data.copyConvert { element ->

        val json = element as JsonObject

        // A blank or absent parent id becomes null, which matches the root's null id in the parent
        // lookup.
        val parentId = json.getAsStringOrNullIfBlank("PARENT_ID")

        // An absent or unparsable COLOR gives null here, so the color getter falls back to the
        // parent.
        val localColor: Color? = run {
            val cssColorString: String = json.getAsStringOrNull("COLOR") ?: return@run null
            Color.parseFromCssOrNull(cssColorString) ?: return@run null
        }

        // An element without an ID throws Skip, so no category is built for it.
        val id: String = json.getAsStringOrNull("ID") ?: throw Skip.instance
        val nameJson: JsonObject = json.getAsJsonObjectOrNull("NAME")
            ?: JsonObject()

        // An absent NAME object or a missing language key yields an empty string, never null.
        val localName: Localized<String> = Localized(
            nameJson.getAsStringOrNull("UK") ?: "",
            nameJson.getAsStringOrNull("RU") ?: ""
        )

        val localIconUrl: String? = json.getAsStringOrNull("ICON")

        // A missing or unrecognized value falls back to List, like the explicit "List" case.
        val localSubcategoriesAppearance: SubcategoriesAppearance =
            when (json.getAsStringOrNull("SUBCATEGORIESAPPEARANCE")) {
                "List" -> SubcategoriesAppearance.List
                "Tiles" -> SubcategoriesAppearance.Tiles
                "PromotionalOffers" -> SubcategoriesAppearance.PromoOffers
                else -> SubcategoriesAppearance.List
            }

        // This is null when FILTERS is absent, which differs from an empty list, and each array
        // element must be a JSON object.
        val localFilters: List<Filter>? = json.getAsJsonArrayOrNull("FILTERS")?.copyConvert {
            parseFilterFromJson(it as JsonObject)
        }

        object : CatalogCategory(
            id = id
        ) {
            override val name: Localized<String> get() = localName
            override val iconUrl: String? get() = localIconUrl
            override val subcategoriesAppearance: SubcategoriesAppearance
                get() = localSubcategoriesAppearance
            override val subcategories: List<CatalogCategory> get() {
                // This is recomputed on every access by scanning all categories and resolving each
                // one's parent, so one call walks the list once per element.
                return categories.filter { it.parent == this }
            }
            override val filters: List<Filter>? = localFilters

            override val color: Color get() {
                // For example, a child without COLOR under a parent with a valid COLOR gets the
                // parent's color; the chain ends at the root's gray.
                return localColor ?: parent?.color ?: pribeTorLighterGray
            }

            override val parent: CatalogCategory? get() {
                // A null parent id finds the root. An id absent from the list gives a null parent,
                // so that category appears in no category's subcategories.
                return categories.find { it.id == parentId }
            }

        }

    }
        // Root category: categories without a parent id resolve to it as their parent
        .plus(object : CatalogCategory(
            id = null
        ) {
            override val name: Localized<String> = Localized("", "")
            override val iconUrl: String? = null
            override val subcategoriesAppearance: SubcategoriesAppearance = SubcategoriesAppearance.List
            override val subcategories: List<CatalogCategory> get() {
                return categories.filter { it.parent == this }
            }
            override val filters: List<Filter>? = null
            override val color: Color get() = pribeTorLighterGray
            override val parent: CatalogCategory? = null
        })
        .also { categories = it }
    // The root category is the last element of the returned list.
    return categories
}
