/*
 * Routes a transition: type "web" opens its url, or an empty string if it is null, in a browser
 * page; any other type is stored as the redirect, then all activities in the task are finished and
 * the main activity starts.
 */
package com.cyrolor.ui.common.nav

import android.app.Activity

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.model.redirect.setRedirect
import com.cyrolor.ui.main.startMainActivity
import com.cyrolor.util.IntentUtils

fun Activity.goTo(redirect: Transition) {
    if (redirect.type == "web"){
        IntentUtils.openChromiumPage(this, redirect.url ?: "")
    } else {
        setRedirect(redirect)
        finishAffinity()
        startMainActivity()
    }
}
