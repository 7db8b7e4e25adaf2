/*
 * Fills the editable email from the stored one, or empty when none is stored.
 */
package com.cyrolor.ui.profile.personal.email.load

import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.ui.profile.personal.email.EditEmailViewController

internal fun EditEmailViewController.load() {
    email = savedEmail ?: ""
}
