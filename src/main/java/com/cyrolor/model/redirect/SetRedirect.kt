/*
 * Setter-call form for this package's redirect field; passing null stores null.
 */
package com.cyrolor.model.redirect

import com.cyrolor.data.firebase.models.Transition

fun setRedirect(value: Transition?) {
    redirect = value
}
