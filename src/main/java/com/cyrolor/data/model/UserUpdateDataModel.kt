/*
 * Groups an account id with a name and email as one value.
 */
package com.cyrolor.data.model

data class UserUpdateDataModel(
    val accountId: String,
    val name: String,
    val email: String
)
