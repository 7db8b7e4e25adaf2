/*
 * Holds the label shown inside the remove-card screen's delete button as one composable lambda
 * stored in an object, so every use shares the same instance.
 */
package com.cyrolor.ui.profile.cards.remove.blocks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.cyrolor.R
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro

/**
 * The lambda is a RowScope extension, matching the content slot of a row-based button.
 */
internal object ComposableSingletonsRemoveCardScreenKt {
  // Content of the delete-card button
  val deleteButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.PaymentCard_delete),
      color = Color.White,
      fontSize = 15.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = sanFranciscoPro
    )
  }
}
