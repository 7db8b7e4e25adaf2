package com.cyrolor.ui.profile.icons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cyrolor.R
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro

// Label shown inside the apply button of the change icon screen.
internal val iWantItButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.i_want_it),
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = sanFranciscoPro,
        letterSpacing = 0.24.sp
    )
}
