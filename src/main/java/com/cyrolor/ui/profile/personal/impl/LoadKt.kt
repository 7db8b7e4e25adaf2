/*
 * Copies the saved name, phone and email into the controller, turning each missing value into an
 * empty string.
 */
package com.cyrolor.ui.profile.personal.impl

import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.io.profile.storage.savedFullName
import com.cyrolor.io.profile.storage.savedPhoneNumber
import com.cyrolor.ui.profile.personal.PersonalDataViewController

fun PersonalDataViewController.load() {
    fullName = savedFullName.orEmpty()
    phoneNumber = savedPhoneNumber.orEmpty()
    email = savedEmail.orEmpty()
}
