/*
 * Splits a JSON object keyed by filter id into number and string filter maps for a FILTER. Each
 * entry's VALUE decides where it goes: a Double goes to numberFilters, and a String or a nested
 * localized object goes to stringFilters. SORT defaults to 0 in every case. A localized object is
 * reduced to one string picked by the current locale's language code.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.product.DoubleFilterValue
import com.cyrolor.data.db.entity.product.FILTER
import com.cyrolor.data.db.entity.product.StringFilterValue
import ic.funs.effector.copy.toList
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.locale.currentLocale

fun parseFILTERFromJson(json: JsonObject): FILTER {
    val numberValues = mutableMapOf<String, DoubleFilterValue>()
    val stringValues = mutableMapOf<String, StringFilterValue>()
    // The keys are copied into a list so they can be walked by a Long index up to its length.
    val keyList = json.keys.toList()
    for (index in 0L until keyList.length) {
        val id = keyList.get(index)
        // An entry that is not a JSON object is read as an empty object, so its SORT falls back to
        // 0.
        val valueJson = json.getAsJsonObjectOrNull(id) ?: JsonObject()
        val value = valueJson["VALUE"]
        val sort = valueJson.getAsInt32OrNull("SORT") ?: 0
        // A VALUE of any type other than Double, JsonObject or String matches no branch, so that
        // id appears in neither map.
        when (value) {
            is Double -> {
                numberValues.put(
                    id,
                    DoubleFilterValue(
                        value = value,
                        sort = sort
                    )
                )
            }
            is JsonObject -> {
                stringValues.put(
                    id,
                    StringFilterValue(
                        value = value.run {
                            // Under "ru" the lookup order is RU, UK, UA, EN; under any other
                            // language code it is UK, UA, RU, EN. If all four are absent, the
                            // value is "". For example, {"EN": "a", "UK": "b"} gives "b" under
                            // "ru", because RU is absent and UK comes next.
                            if (currentLocale.languageCode == "ru") {
                                getAsStringOrNull("RU")
                                    ?: getAsStringOrNull("UK")
                                    ?: getAsStringOrNull("UA")
                                    ?: getAsStringOrNull("EN")
                                    ?: ""
                            } else {
                                getAsStringOrNull("UK")
                                    ?: getAsStringOrNull("UA")
                                    ?: getAsStringOrNull("RU")
                                    ?: getAsStringOrNull("EN")
                                    ?: ""
                            }
                        },
                        sort = sort
                    )
                )
            }
            is String -> {
                stringValues.put(
                    id,
                    StringFilterValue(
                        value = value,
                        sort = sort
                    )
                )
            }
        }
    }
    return FILTER(
        numberFilters = numberValues,
        stringFilters = stringValues
    )
}
