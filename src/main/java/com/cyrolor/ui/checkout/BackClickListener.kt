/*
 * Turns a view click into the host activity's back-press handling.
 */
package com.cyrolor.ui.checkout

import android.view.View

import androidx.fragment.app.FragmentActivity

internal class BackClickListener(
    private val activity: FragmentActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
