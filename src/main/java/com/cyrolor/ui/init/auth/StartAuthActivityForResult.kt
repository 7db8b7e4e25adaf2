/*
 * Launches AuthActivity for a result, using request code 0 and an empty extras bundle.
 */
package com.cyrolor.ui.init.auth

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startAuthActivityForResult() = startActivityForResult(AuthActivity::class.java, 0, Bundle())
