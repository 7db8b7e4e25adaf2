/*
 * Room type converters that store group price and sale objects as Gson JSON text, and lists of
 * strings or ints as comma-joined text. Each write method is paired with a read method for the
 * same type. Null objects and null lists are written as an empty string.
 */
package com.cyrolor.extensions

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrolor.data.db.entity.group.GroupPriceRange
import com.cyrolor.data.db.entity.group.GroupSale

class MapTypeConverter {

    @TypeConverter
    fun groupPriceToString(value: GroupPriceRange?): String {
        return if (value == null) "" else Gson().toJson(value)
    }

    @TypeConverter
    fun groupSaleToString(value: GroupSale?): String {
        return if (value == null) "" else Gson().toJson(value)
    }

    @TypeConverter
    fun stringToGroupPrice(value: String?): GroupPriceRange? {
        val gson = Gson()
        val type = object : TypeToken<GroupPriceRange>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun stringToGroupSale(value: String?): GroupSale? {
        val gson = Gson()
        val type = object : TypeToken<GroupSale>() {}.type
        return gson.fromJson(value, type)
    }

    /**
     * Empty text reads back as an empty list, which matches what stringListToString writes for a
     * null or empty list.
     */
    @TypeConverter
    fun stringToStringList(value: String): List<String> {
        return if (value.isEmpty()) emptyList() else value.split(",")
    }

    @TypeConverter
    fun stringListToString(values: List<String>?): String {
        return values?.joinToString(",") ?: ""
    }

    @TypeConverter
    fun stringToIntList(value: String): List<Int> {
        // Splits on commas and parses each piece, so "3,7" gives [3, 7]. A piece that is not an
        // integer makes toInt throw NumberFormatException.
        return if (value.isBlank()) emptyList() else value.split(",").map { it.toInt() }
    }

    @TypeConverter
    fun intListToString(values: List<Int>?): String {
        return values?.joinToString(",") ?: ""
    }

    companion object {
        val INSTANCE = MapTypeConverter()
    }
}
