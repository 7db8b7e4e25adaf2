package com.cyrolor.ui.components.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cyrolor.R

/**
 * The bar over the compose screens: only the back button, the icon unscaled in a 40 by 40 box like
 * the one on the view screens. A tap calls navigateUp; the side padding comes from the caller's
 * modifier.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    navigateUp: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.icon_back),
            contentDescription = null,
            contentScale = ContentScale.None,
            modifier = Modifier
                .size(40.dp)
                .clickable(onClick = navigateUp)
        )
    }
}
