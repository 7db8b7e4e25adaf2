/*
 * Steps of the phone change flow; a successful request moves to EnterOtpCode.
 */
package com.cyrolor.ui.profile.personal.phone.impl

sealed class Phase {

    object EnterPhoneNumber : Phase()
    object EnterOtpCode : Phase()
}
