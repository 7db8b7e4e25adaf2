/*
 * Maps payment forms to the names the server uses and looks them up from server strings.
 */
package com.cyrolor.data.io.model

enum class AddressPaymentForms(val serverName: String) {
    CASH("cash"),
    NONCASH("noncash"),
    INVOICE("invoice");

    companion object {
        val values = listOf(CASH, NONCASH, INVOICE)

        /**
         * Lowercases the input before comparing, so "Cash" finds CASH, and an unknown name returns
         * null.
         */
        fun getByServerName(serverName: String): AddressPaymentForms? {
            values.forEach {
                if (serverName.lowercase() == it.serverName) {
                    return it
                }
            }
            return null
        }
    }
}
