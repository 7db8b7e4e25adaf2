package com.cyrolor.ui.profile

import android.app.Activity

import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

/**
 * Starts ProfileActivity for a result with request code 0 and empty extras, so its screen property
 * reads null.
 */
fun Activity.startProfileActivityForResult() =
    startActivityForResult(
        ProfileActivity::class.java,
        0,
        Bundle(),
    )
