/*
 * Converts personal offers and their products to and from Android Bundles under fixed string keys.
 * Each offer's products are nested as one bundle per product. The fromBundle functions read the
 * same keys back and throw a NullPointerException when a required key is absent.
 */
package com.cyrolor.model.personaloffers.ext

import android.os.Bundle
import com.cyrolor.model.personaloffers.PersonalOffer
import ic.android.util.bundle.Bundle
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * maxQuantity is written under "maxCount", and fromBundle reads that same key.
 */
fun PersonalOffer.Product.toBundle(): Bundle = Bundle(
    "productId" to productId,
    "pricePerUnitUah" to pricePerUnitUah,
    "maxCount" to maxQuantity,
)

fun PersonalOffer.Product.Companion.fromBundle(bundle: Bundle): PersonalOffer.Product =
    PersonalOffer.Product(
        productId = bundle.getString("productId")!!,
        pricePerUnitUah = (if (bundle.containsKey("pricePerUnitUah"))
            bundle.getDouble("pricePerUnitUah")
        else null)!!,
        maxQuantity = (if (bundle.containsKey("maxCount"))
            bundle.getInt("maxCount")
        else null)!!,
    )

fun PersonalOffer.toBundle(): Bundle {

    val products = DefaultEditableList<Bundle>()

    for (i in 0 until this.products.length)
        products.add(this.products.get(i).toBundle())

    return Bundle(
        "id" to id,
        "nameUk" to nameUk,
        "nameRu" to nameRu,
        "descriptionUk" to descriptionUk,
        "descriptionRu" to descriptionRu,
        "products" to products,
        "maxProductsCount" to maxProductsCount,
    )
}

fun PersonalOffer.Companion.fromBundle(bundle: Bundle): PersonalOffer = PersonalOffer(
    id = bundle.getString("id")!!,
    nameUk = bundle.getString("nameUk"),
    nameRu = bundle.getString("nameRu"),
    descriptionUk = bundle.getString("descriptionUk"),
    descriptionRu = bundle.getString("descriptionRu"),
    products = run {
        // Every element must be a Bundle, and any other Parcelable throws ClassCastException. A
        // missing array fails at the !! below.
        val arrayBundles = bundle.getParcelableArray("products")?.let { parcelables ->
            DefaultEditableList<Bundle>().also { list ->
                for (parcelable in parcelables)
                    list.add(parcelable as Bundle)
            }
        }!!
        DefaultEditableList<PersonalOffer.Product>().also { products ->
            for (i in 0 until arrayBundles.length)
                products.add(PersonalOffer.Product.fromBundle(arrayBundles.get(i)))
        }
    },
    maxProductsCount = (if (bundle.containsKey("maxProductsCount"))
        bundle.getInt("maxProductsCount")
    else null)!!,
)
