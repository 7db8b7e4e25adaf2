/*
 * Builds one Product from a single product JSON object, reading each key on its own with the
 * null-returning getters and handing nested objects to the matching parse*FromJson helpers. Only
 * ID is required; when its getter yields null, Skip is thrown out of this function and no Product
 * is built. Other absent values either stay null or fall back to a fixed default. The image list
 * is the one step that combines two keys, and it needs both image values to be read first. No
 * state is shared between calls.
 */
package com.cyrolor.io.products.common.impl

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
import com.cyrolor.io.common.webapi.impl.parseBrandFromJson
import com.cyrolor.io.common.webapi.impl.parseCharsFromJson
import com.cyrolor.io.common.webapi.impl.parseChemicalCompositionFromJson
import com.cyrolor.io.common.webapi.impl.parseDescrFromJson
import com.cyrolor.io.common.webapi.impl.parseFILTERFromJson
import com.cyrolor.io.common.webapi.impl.parseGroupNameFromJson
import com.cyrolor.io.common.webapi.impl.parseNameFromJson
import com.cyrolor.io.common.webapi.impl.parsePackagingFromJson
import com.cyrolor.io.common.webapi.impl.parsePackingFromJson
import com.cyrolor.io.common.webapi.impl.parseScopeFromJson
import com.cyrolor.io.common.webapi.impl.parseTypeOfCoffeeFromJson
import com.cyrolor.io.common.webapi.impl.parseTypeOfEquipmentFromJson
import com.cyrolor.io.common.webapi.impl.parseTypeOfTeaFromJson
import com.cyrolor.io.common.webapi.impl.parseTypeOfWaterFromJson
import com.cyrolor.io.common.webapi.impl.parseWeightFromJson
import com.cyrolor.model.product.Product

import ic.base.escape.skip.Skip
import ic.base.objects.ext.getAsInt32OrThrow
import ic.base.throwables.NotSupportedException
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsFloat64OrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

internal fun parseProductFromJson(productJson: JsonObject): Product {

	val id: String

	run {
		// Skip.instance is not caught anywhere in this function, so a missing ID aborts the whole
		// parse rather than producing a Product without an id.
		id = productJson.getAsStringOrNull("ID") ?: throw Skip.instance
	}

	val sortGroupIds: EditableMap<String, Int>

	run {
		// A missing SORT_GROUP_IDS object yields an empty map, so sortOrderByGroupId is never
		// null.
		sortGroupIds = DefaultEditableMap()
		(productJson.getAsJsonObjectOrNull("SORT_GROUP_IDS") ?: JsonObject())
			.forEach { key, value ->
				val sortValue = try {
					// A value that cannot be read as a 32-bit int ends the parse with an unchecked
					// NotSupportedException.Runtime that carries the value's class name.
					value.getAsInt32OrThrow()
				} catch (e: NotSupportedException) {
					throw NotSupportedException.Runtime(
						"this.className: " + (value::class.qualifiedName ?: "Unknown")
					)
				}
				// Each group key maps to one sort value; for example {"g1": 3} gives g1 -> 3.
				sortGroupIds.set(key, sortValue)
			}
	}

	// The raw IMAGES string is kept on its own because it is passed to Product twice: as
	// thumbnailImageUrl and as the first entry of imagesUrls.
	val imagesString: String? = productJson.getAsStringOrNull("IMAGES")

	val groupId: String?

	run {
		groupId = productJson.getAsStringOrNull("GROUP_ID")
	}

	val chars: CHARS?

	run {
		chars = productJson.getAsJsonObjectOrNull("CHARS")?.let(::parseCharsFromJson)
	}

	val chemicalComposition: CHEMICALCOMPOSITION?

	run {
		chemicalComposition = productJson.getAsJsonObjectOrNull("CHEMICALCOMPOSITION")?.let(::parseChemicalCompositionFromJson)
	}

	val descr: DESCR?

	run {
		descr = productJson.getAsJsonObjectOrNull("DESCR")?.let(::parseDescrFromJson)
	}

	val groupName: GROUPNAME?

	run {
		groupName = productJson.getAsJsonObjectOrNull("GROUP_NAME")?.let(::parseGroupNameFromJson)
	}

	// A null IMAGES gives an empty list, so the joined list then holds only the additional images.
	val imagesList: List<String> =
		if (imagesString == null) {
			List()
		} else {
			List(imagesString)
		}

	val additionalImagesList: List<String>

	run {
		val editableList: EditableList<String> = DefaultEditableList()
		// Only string entries are kept, anything else is skipped
		(productJson.getAsJsonArrayOrNull("ADDITIONAL_IMAGES") ?: JsonArray())
			.forEach { item ->
				try {
					// Unlike the ID check, Skip is caught right here, so a bad entry drops only
					// that item and the loop goes on.
					editableList.add(item as? String ?: throw Skip.instance)
				} catch (skip: Skip) {
				}
			}
		// The list is frozen before being exposed through the read-only List type, so the Product
		// gets a list that is not meant to change after parsing.
		editableList.freeze()
		additionalImagesList = editableList
	}

	// The IMAGES value comes first, then the additional images in array order; for example IMAGES
	// "a.jpg" and ADDITIONAL_IMAGES ["b.jpg", 5, "c.jpg"] give [a.jpg, b.jpg, c.jpg].
	val imagesJoinedList = imagesList + additionalImagesList

	val name: Name

	run {
		val jsonObject =
			productJson.getAsJsonObjectOrNull("NAME") ?: JsonObject()

		// Unlike the nullable nested objects, a missing NAME still goes through parseNameFromJson
		// with an empty object, so name is always a Name value.
		name = jsonObject.let(::parseNameFromJson)
	}

	val oldPrice: Double?

	run {
		oldPrice = productJson.getAsFloat64OrNull("OLDPRICE")
	}

	val packaging: PACKAGING?

	run {
		packaging = productJson.getAsJsonObjectOrNull("PACKAGING")?.let(::parsePackagingFromJson)
	}

	val packing: PACKING?

	run {
		packing = productJson.getAsJsonObjectOrNull("PACKING")?.let(::parsePackingFromJson)
	}

	val price: Double?

	run {
		price = productJson.getAsFloat64OrNull("PRICE")
	}

	val sort: Int

	run {
		// A missing SORT becomes priority 0, so it cannot be told apart from an explicit 0.
		sort = productJson.getAsInt32OrNull("SORT") ?: 0
	}

	val promotional: Boolean?

	run {
		promotional = productJson.getAsBooleanOrNull("PROMOTIONAL")
	}

	val novelty: Boolean?

	run {
		novelty = productJson.getAsBooleanOrNull("NOVELTY")
	}

	val topSales: Boolean?

	run {
		topSales = productJson.getAsBooleanOrNull("TOPSALES")
	}

	val promotion: String?

	run {
		promotion = productJson.getAsStringOrNull("PROMOTION")
	}

	val countPromotion: Int?

	run {
		countPromotion = productJson.getAsInt32OrNull("COUNT_PROMOTION")
	}

	val quantityInPack: Int?

	run {
		quantityInPack = productJson.getAsInt32OrNull("QUANTITY_IN_PACK")
	}

	val scope: SCOPE?

	run {
		scope = productJson.getAsJsonObjectOrNull("SCOPE")?.let(::parseScopeFromJson)
	}

	val soldInPack: Boolean?

	run {
		soldInPack = productJson.getAsBooleanOrNull("SOLD_IN_PACK")
	}

	val subtitle: Name

	run {
		val jsonObject =
			productJson.getAsJsonObjectOrNull("SUBTITLE") ?: JsonObject()

		// SUBTITLE follows the same rule as NAME: an empty object is parsed instead of storing
		// null.
		subtitle = jsonObject.let(::parseNameFromJson)
	}

	val priceOffice: Double?

	run {
		priceOffice = productJson.getAsFloat64OrNull("PRICE_OFFICE")
	}

	val typeOfCoffee: TYPEOFCOFFEE?

	run {
		typeOfCoffee = productJson.getAsJsonObjectOrNull("TYPEOFCOFFEE")?.let(::parseTypeOfCoffeeFromJson)
	}

	val typeOfEquipment: TYPEOFEQUIPMENT?

	run {
		typeOfEquipment = productJson.getAsJsonObjectOrNull("TYPEOFEQUIPMENT")?.let(::parseTypeOfEquipmentFromJson)
	}

	val typeOfTea: TYPEOFTEA?

	run {
		typeOfTea = productJson.getAsJsonObjectOrNull("TYPEOFTEA")?.let(::parseTypeOfTeaFromJson)
	}

	val typeOfWater: TYPEOFWATER?

	run {
		typeOfWater = productJson.getAsJsonObjectOrNull("TYPEOFWATER")?.let(::parseTypeOfWaterFromJson)
	}

	val brand: BRAND?

	run {
		brand = productJson.getAsJsonObjectOrNull("BRAND")?.let(::parseBrandFromJson)
	}

	val weight: WEIGHT?

	run {
		weight = productJson.getAsJsonObjectOrNull("WEIGHT")?.let(::parseWeightFromJson)
	}

	val filter: FILTER?

	run {
		filter = productJson.getAsJsonObjectOrNull("FILTER")?.let(::parseFILTERFromJson)
	}

	val discountGroupId: String?

	run {
		discountGroupId = productJson.getAsStringOrNull("DISCOUNT_GROUP_ID")
	}

	val necessarily: Boolean

	run {
		// A missing NECESSARILY defaults to false, which feeds isDeliveryPriceMustBeStatic.
		necessarily = productJson.getAsBooleanOrNull("NECESSARILY") ?: false
	}

	val freeShippingThreshold: Double

	run {
		// A threshold of 0.0 stands both for an explicit zero and for a missing key.
		freeShippingThreshold = productJson.getAsFloat64OrNull("FREESHIPPINGTHRESHOLD") ?: 0.0
	}

	val freeShippingThresholdQuantity: Int

	run {
		// As with the price threshold, a missing bottle count becomes 0.
		freeShippingThresholdQuantity = productJson.getAsInt32OrNull("FREESHIPPINGTHRESHOLDQUANTITY") ?: 0
	}

	val addPackage: Boolean

	run {
		// A missing ADD_PACKAGE gives needsPackaging = false.
		addPackage = productJson.getAsBooleanOrNull("ADD_PACKAGE") ?: false
	}

	// Several JSON keys reach Product under other names: PRICE becomes pricePerUnitForHomes,
	// PRICE_OFFICE becomes pricePerUnitUahForOffices, OLDPRICE becomes oldPricePerUnitUah, SORT
	// becomes sortPriority, and the free-shipping keys become freeShippingMinimumPrice and
	// freeShippingMinimumBottlesCount.
	return Product(
		id = id,
		groupId = groupId,
		sortOrderByGroupId = sortGroupIds,
		sortPriority = sort,
		chars = chars,
		chemicalcomposition = chemicalComposition,
		descriptionObj = descr,
		groupName = groupName,
		thumbnailImageUrl = imagesString,
		imagesUrls = imagesJoinedList,
		needsPackaging = addPackage,
		brand = brand,
		nameObj = name,
		oldPricePerUnitUah = oldPrice,
		packagingObj = packaging,
		packing = packing,
		pricePerUnitForHomes = price,
		promotional = promotional,
		novelty = novelty,
		topSales = topSales,
		promotion = promotion,
		promotionCount = countPromotion,
		quantityInPack = quantityInPack,
		scope = scope,
		soldInPack = soldInPack,
		subTitle = subtitle,
		pricePerUnitUahForOffices = priceOffice,
		typeOfCoffee = typeOfCoffee,
		typeOfTea = typeOfTea,
		typeOfEquipment = typeOfEquipment,
		typeOfWater = typeOfWater,
		weight = weight,
		filter = filter,
		discountGroupId = discountGroupId,
		isDeliveryPriceMustBeStatic = necessarily,
		freeShippingMinimumPrice = freeShippingThreshold,
		freeShippingMinimumBottlesCount = freeShippingThresholdQuantity
	)
}
