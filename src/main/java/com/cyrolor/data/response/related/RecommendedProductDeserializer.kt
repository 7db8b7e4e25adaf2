/*
 * Gson deserializer that reads a recommendations payload and keeps only the INCLUDED_ID list of
 * the first entry under "data". It walks from the root object to the data object, then to the
 * first product and its INCLUDED_ID array, adding each primitive as a string. Any exception along
 * that path, such as a missing key, is caught. The method then returns the IDs collected so far,
 * often an empty list, rather than failing the whole parse.
 */
package com.cyrolor.data.response.related

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class RecommendedProductDeserializer : JsonDeserializer<RecommendedProductsResponse> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RecommendedProductsResponse {
        if (json == null) {
            return RecommendedProductsResponse(emptyList())
        }

        val result = mutableListOf<String>()

        try {
            if (json.isJsonObject) {
                val dataRoot = json.asJsonObject.get("data")

                if (dataRoot.isJsonObject) {
                    // Извлечь первый продукт
                    val products = dataRoot.asJsonObject

                    // Only the first key, in the object's own order, is read; further products
                    // under data are ignored.
                    val firstProductId = products.keySet().firstOrNull()
                    val firstProduct = firstProductId.let {json.asJsonObject.get("data").asJsonObject[firstProductId]}

                    if (firstProduct.isJsonObject) {
                        val includedIdArray = firstProduct.asJsonObject.get("INCLUDED_ID")
                        if (includedIdArray.isJsonArray) {
                            for (id in includedIdArray.asJsonArray) {
                                if (id.isJsonPrimitive) {
                                    // Example: [5, "7"] becomes ["5", "7"]; nested arrays or
                                    // objects are skipped.
                                    result.add(id.asString)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return RecommendedProductsResponse(result)
    }
}
