/*
 * Applies the app's colors to the Velvetec SDK's styling. configure resolves color resources,
 * fills the button, block title and title text styles, and bundles them into one AppStyle for
 * VelvetecSDK.setAppStyle.
 */
package com.cyrolor.data.velvetec

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.cyrolor.R
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.style.AppStyle
import com.velvetec.ecomsdk.data.style.BlockTitleTextStyle
import com.velvetec.ecomsdk.data.style.ButtonStyle
import com.velvetec.ecomsdk.data.style.EditTextStyle
import com.velvetec.ecomsdk.data.style.TextStyle

object VelvetecStyle {

    /**
     * The Context is used only to resolve colors, and each call builds fresh style objects before
     * passing them to the SDK.
     */
    fun configure(context: Context) {
        val buttonColor = ContextCompat.getColor(context, R.color.clearBlue)
        // This reads the same resource as buttonColor, so the pressed and normal button
        // backgrounds are identical.
        val pressedButtonColor = ContextCompat.getColor(context, R.color.clearBlue)
        val buttonTextColor = ContextCompat.getColor(context, R.color.white)
        val blockTitleTextColor = ContextCompat.getColor(context, R.color.steelGrey)

        val buttonStyle = ButtonStyle()
        buttonStyle.textColor = buttonTextColor
        buttonStyle.textColorPressed = buttonTextColor
        buttonStyle.backgroundColor = buttonColor
        buttonStyle.backgroundColorPressed = pressedButtonColor

        // No properties are set, so edit fields keep EditTextStyle's own default values.
        val editTextStyle = EditTextStyle()

        val blockTitleTextStyle = BlockTitleTextStyle()
        blockTitleTextStyle.backgroundColor = Color.parseColor("#c0e7fd")
        blockTitleTextStyle.textColor = blockTitleTextColor

        val titleTextStyle = TextStyle()
        // Titles reuse the button color rather than a separate color resource.
        titleTextStyle.textColor = pressedButtonColor

        val appStyle = AppStyle()
        appStyle.buttonStyle = buttonStyle
        appStyle.editTextStyle = editTextStyle
        appStyle.blockTitleTextStyle = blockTitleTextStyle
        appStyle.titleTextStyle = titleTextStyle

        VelvetecSDK.setAppStyle(appStyle)
    }
}
