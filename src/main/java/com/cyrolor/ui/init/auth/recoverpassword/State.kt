/*
 * Models the two recovery steps: phone entry, then a new password with its SMS code. Each step
 * carries phoneNumber, so copyWithPhoneNumber edits the number whatever the step. The data-class
 * copy keeps each step's other fields unchanged.
 */
package com.cyrolor.ui.init.auth.recoverpassword

internal sealed class State {

    abstract val phoneNumber: String

    abstract fun copyWithPhoneNumber(phoneNumber: String): State

    data class EnterPhoneNumber(
        override val phoneNumber: String
    ): State() {
        override fun copyWithPhoneNumber(phoneNumber: String) =
            copy(phoneNumber = phoneNumber)
    }

    data class EnterNewPassword(
        override val phoneNumber: String,
        val newPassword: String,
        val smsCode: String
    ): State() {
        override fun copyWithPhoneNumber(phoneNumber: String) =
            copy(phoneNumber = phoneNumber)
    }

}
