/*
 * Models the authentication step as one of three immutable variants. Each variant carries the
 * entered phone number and, where relevant, a password or SMS code. copyWithPhoneNumber updates
 * the number without the caller knowing the current step, and it keeps the same variant and its
 * other field.
 */
package com.cyrolor.ui.init.auth

sealed class State {

    abstract val phoneNumber: String

    abstract fun copyWithPhoneNumber(phoneNumber: String): State

    data class EnterPhoneNumber(
        override val phoneNumber: String,
    ) : State() {

        override fun copyWithPhoneNumber(phoneNumber: String) =
            copy(phoneNumber = phoneNumber)

    }

    data class EnterPassword(
        override val phoneNumber: String,
        val password: String,
    ) : State() {

        override fun copyWithPhoneNumber(phoneNumber: String) =
            copy(phoneNumber = phoneNumber)

    }

    data class EnterSmsCode(
        override val phoneNumber: String,
        val smsCode: String,
    ) : State() {

        override fun copyWithPhoneNumber(phoneNumber: String) =
            copy(phoneNumber = phoneNumber)

    }

}
