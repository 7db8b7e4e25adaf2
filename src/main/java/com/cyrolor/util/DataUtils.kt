/*
 * Loads the bundled category JSON and parses it with Gson into a list.
 */
package com.cyrolor.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrolor.App
import com.cyrolor.data.firebase.models.MainCategory
import java.io.IOException

/**
 * Reads the alternative [MainCategory] list from the bundled assets.
 */
object DataUtils {

    fun getAlternativeCategories(): List<MainCategory> {
        val alternativeCategoriesJson: String = try {
            val jsonStream = App.instance.assets.open("alternative_categories.json")
            jsonStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            // This return exits the whole function, not just the try block, so a missing or
            // unreadable asset gives an empty list.
            return emptyList()
        }

        if (alternativeCategoriesJson.isEmpty()) {
            return emptyList()
        }

        // The anonymous TypeToken subclass keeps the List<MainCategory> element type, which a
        // plain class literal would lose.
        val listType = object : TypeToken<List<MainCategory>>() {}.type

        return Gson().fromJson(alternativeCategoriesJson, listType)
    }
}
