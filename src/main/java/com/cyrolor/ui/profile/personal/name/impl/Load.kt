/*
 * Fills the controller's fullName with the saved full name, or an empty string when none is saved.
 */
package com.cyrolor.ui.profile.personal.name.impl

import com.cyrolor.io.profile.storage.savedFullName
import com.cyrolor.ui.profile.personal.name.EditNameViewController

internal fun EditNameViewController.load() {
    fullName = savedFullName ?: ""
}
