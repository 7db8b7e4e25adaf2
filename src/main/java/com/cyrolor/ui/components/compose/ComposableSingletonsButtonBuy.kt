/*
 * Holds three composable lambdas. Each draws one drawable resource as a white-tinted Material
 * Icon, so any of them can fill a slot that expects a @Composable () -> Unit, such as a button's
 * icon content.
 */
package com.cyrolor.ui.components.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.cyrolor.R

internal val plusBigIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_plus_big),
        contentDescription = "Add icon",
        tint = Color.White
    )
}

internal val minusIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_minus),
        contentDescription = "Add icon",
        tint = Color.White
    )
}

internal val plusIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_plus),
        contentDescription = "Add icon",
        tint = Color.White
    )
}
