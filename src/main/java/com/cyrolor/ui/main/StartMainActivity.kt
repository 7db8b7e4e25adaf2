/*
 * Opens MainActivity as the root of a new task, clearing every activity already in that task.
 */
package com.cyrolor.ui.main

import android.content.Context
import android.content.Intent

fun Context.startMainActivity() {
    startActivity(
        Intent(
            this, MainActivity::class.java
        ).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    )
}
