/*
 * A single top-level mutable Transition slot, readable and writable anywhere in the process;
 * starts null.
 */
package com.cyrolor.model.redirect

import com.cyrolor.data.firebase.models.Transition

var redirect: Transition? = null
