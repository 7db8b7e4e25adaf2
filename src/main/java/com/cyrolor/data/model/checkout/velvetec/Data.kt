/*
 * Groups the bill amount and currency, both as strings, with order, payee, login and token data;
 * omitting threeDs yields a default ThreeDs().
 */
package com.cyrolor.data.model.checkout.velvetec

import com.cyrolor.data.model.checkout.velvetec.token.Token

data class Data(
    val billAmount: String,
    val billCurrency: String,
    val description: String,
    val emailRecipient: String,
    val gPayToken: Token,
    val login: String,
    val password: String,
    val payeeId: String,
    val shopOrderNumber: String,
    val threeDs: ThreeDs = ThreeDs()
)
