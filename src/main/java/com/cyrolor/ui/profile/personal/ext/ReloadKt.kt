/*
 * Reloads stored personal data into the controller, then refreshes its views.
 */
package com.cyrolor.ui.profile.personal.ext

import com.cyrolor.ui.profile.personal.PersonalDataViewController
import com.cyrolor.ui.profile.personal.impl.load

fun PersonalDataViewController.reload() {
    load()
    updateAllViews()
}
