/*
 * Wraps a house number string in one of two sealed variants, Existing or Custom, so a when over
 * House must cover both.
 */
package com.cyrolor.model.address.house

sealed class House {

    abstract val numberAsString: String

    data class Existing(override val numberAsString: String) : House()
    data class Custom(override val numberAsString: String) : House()

    companion object

}
