/*
 * Keeps two composable button labels for the pickup details screen as fields of one object, so
 * each label lambda is created once and reused.
 */
package com.cyrolor.ui.pickup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.cyrolor.R
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro

internal object ComposableSingletonsPickupDetailsScreen {

    /**
     * Bold white show-on-map label at 15 sp in San Francisco Pro.
     */
    val showOnMapButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.pickup_dialog_show_on_map),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = sanFranciscoPro
        )
    }

    /**
     * Same size and font as the map label, but normal weight and colored from the clearBlue
     * resource.
     */
    val thankYouButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.pickup_dialog_thank_you),
            color = colorResource(id = R.color.clearBlue),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = sanFranciscoPro
        )
    }

}
