/*
 * Immutable data class holding a single phone string, compared by value.
 */
package com.cyrolor.data.model.profile

data class AddressModel(
    val phone: String,
)
