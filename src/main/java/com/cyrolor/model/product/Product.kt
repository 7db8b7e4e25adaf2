/*
 * Holds one catalog product as a plain Kotlin data class with no behaviour of its own:
 * identifiers, a per-group sort position, name and description objects from the database entity
 * package, image URLs, separate prices for homes and offices, sale flags, category-specific type
 * fields and free-shipping thresholds. Most properties are var, so callers may change a product in
 * place after building it.
 */
package com.cyrolor.model.product

import com.cyrolor.data.db.entity.Name
import com.cyrolor.data.db.entity.product.BRAND
import com.cyrolor.data.db.entity.product.CHARS
import com.cyrolor.data.db.entity.product.CHEMICALCOMPOSITION
import com.cyrolor.data.db.entity.product.DESCR
import com.cyrolor.data.db.entity.product.FILTER
import com.cyrolor.data.db.entity.product.GROUPNAME
import com.cyrolor.data.db.entity.product.PACKAGING
import com.cyrolor.data.db.entity.product.PACKING
import com.cyrolor.data.db.entity.product.SCOPE
import com.cyrolor.data.db.entity.product.TYPEOFCOFFEE
import com.cyrolor.data.db.entity.product.TYPEOFEQUIPMENT
import com.cyrolor.data.db.entity.product.TYPEOFTEA
import com.cyrolor.data.db.entity.product.TYPEOFWATER
import com.cyrolor.data.db.entity.product.WEIGHT

import ic.struct.list.List
import ic.struct.map.finite.FiniteMap

/**
 * A caller must pass id, groupId (which may be null), sortOrderByGroupId, imagesUrls,
 * needsPackaging and nameObj; every other property defaults to null, false, 0 or 0.0. The
 * generated equals and hashCode cover every constructor property, including the mutable ones, so
 * changing a product that is already a key in a hash-based map or set leaves it stored under its
 * old hash.
 */
data class Product(
        var id: String,
        var groupId: String?,
        val sortOrderByGroupId: FiniteMap<String,Int>,

        val sortPriority: Int = 0,

        var chars: CHARS? = null,
        var chemicalcomposition: CHEMICALCOMPOSITION? = null,
        var descriptionObj: DESCR? = null,
        var groupName: GROUPNAME? = null,
        var thumbnailImageUrl: String? = null,
        val imagesUrls: List<String>,
        val needsPackaging: Boolean,
        var brand: BRAND? = null,
        var nameObj: Name,
        var oldPricePerUnitUah: Double? = null,
        var packagingObj: PACKAGING? = null,
        var packing: PACKING? = null,
        var pricePerUnitForHomes: Double? = null,
        var promotional: Boolean? = null,
        var novelty: Boolean? = null,
        var topSales: Boolean? = null,
        val promotion: String? = null,
        val promotionCount: Int? = null,
        var quantityInPack: Int? = null,
        var scope: SCOPE? = null,
        var soldInPack: Boolean? = null,
        var subTitle: Name? = null,

        var pricePerUnitUahForOffices: Double? = null,

        var typeOfCoffee: TYPEOFCOFFEE? = null,
        var typeOfEquipment: TYPEOFEQUIPMENT? = null,
        var typeOfTea: TYPEOFTEA? = null,
        var typeOfWater: TYPEOFWATER? = null,

        var weight: WEIGHT? = null,
        var filter: FILTER? = null,

        var discountGroupId: String? = null,

        val isDeliveryPriceMustBeStatic: Boolean = false,

        val freeShippingMinimumPrice: Double = 0.0,
        val freeShippingMinimumBottlesCount: Int = 0
)
