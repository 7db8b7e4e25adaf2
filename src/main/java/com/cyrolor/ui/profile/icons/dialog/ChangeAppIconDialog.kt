/*
 * Builds and shows a confirmation dialog for an icon change. It fills the picture and a formatted
 * title from the icon's enum entry, and the apply text closes the dialog before running the
 * caller's callback.
 */
package com.cyrolor.ui.profile.icons.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolor.R
import com.cyrolor.ui.profile.icons.model.AppIcon
import ic.android.storage.res.getResString

/**
 * Shows a confirmation with the chosen icon's picture and title. A tap of the apply text closes the
 * dialog and runs onAgreeButtonClicked.
 */
fun Activity.showChangeAppIconDialog(selectedIcon: AppIcon, onAgreeButtonClicked: () -> Unit) {
    val view = layoutInflater.inflate(R.layout.dialog_apply_change_icon, null)
    // The click listener captures this before the dialog exists. It is assigned at creation below,
    // before show, so it is set by the time any tap arrives.
    lateinit var dialog: Dialog
    view.findViewById<ImageView>(R.id.app_icon_image_view)
        .setImageDrawable(
            ContextCompat.getDrawable(view.context, selectedIcon.info.drawableId)
        )
    view.findViewById<TextView>(R.id.dialog_title).text = String.format(
        getResString(R.string.you_change_app_icon), getResString(selectedIcon.info.stringId)
    )
    view.findViewById<TextView>(R.id.apply_text_view).setOnClickListener {
        dialog.dismiss()
        onAgreeButtonClicked.invoke()
    }
    val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_rounded)
    builder.setView(view)
    // With cancel off, back and outside taps do nothing, so only the apply text closes it.
    builder.setCancelable(false)
    dialog = builder.create()
    dialog.show()
}
