/*
 * Pairs a payload with a success flag, with the same shape as DataWrapper.
 */
package com.cyrolor.data.model

data class DataWrapperNullable<DATA>(
    val data: DATA,
    val success: Boolean
)
