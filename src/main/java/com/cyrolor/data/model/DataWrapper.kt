/*
 * Pairs a payload of any type with a success flag.
 */
package com.cyrolor.data.model

data class DataWrapper<DATA>(
    val data: DATA,
    val success: Boolean
)
