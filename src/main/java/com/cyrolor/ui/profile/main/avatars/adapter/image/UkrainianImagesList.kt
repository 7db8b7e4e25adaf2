/*
 * Shows avatar images in an adaptive lazy grid, one rounded cell per entry of the state list, with
 * a grey background marking selection. Clicks only pass the entry's id to onImageClick, so the
 * caller must supply a new state with changed isSelected flags to move the highlight.
 */
package com.cyrolor.ui.profile.main.avatars.adapter.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.cyrolor.R
import com.cyrolor.ui.profile.main.avatars.adapter.UserAvatar
import com.cyrolor.ui.profile.main.avatars.adapter.image.model.listOfUkrainianAvatars

/**
 * Clip comes before background and clickable, so both the fill and the click ripple stay inside
 * the 16dp rounded corners.
 */
@Composable
private fun UkrainianImageItem(modifier: Modifier = Modifier, image: UserAvatar.UkrainianImage, onImageClick: (Int) -> Unit) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                if (image.isSelected) colorResource(id = R.color.paleGrey) else Color.White
            )
            .clickable { onImageClick(image.id) }
            .padding(12.dp)
    ) {
        // The 32dp icon plus 12dp padding on each side makes a 56dp cell, which matches the grid's
        // minimum column width.
        Image(
            painter = painterResource(image.image.resId),
            contentDescription = stringResource(id = R.string.glory_to_ukraine),
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.Center)
        )
    }
}

@Composable
fun UkrainianImagesList(
    modifier: Modifier = Modifier,
    state: List<UserAvatar.UkrainianImage>,
    onImageClick: (imageId: Int) -> Unit
) {
    Box(
        modifier
            .padding(horizontal = 8.dp)
    ) {
        // Adaptive fits as many columns of at least 56dp as the width allows: 300dp gives 5
        // columns of 60dp each.
        LazyVerticalGrid(columns = GridCells.Adaptive(56.dp)) {
            items(state) { ukrainianImage ->
                UkrainianImageItem(image = ukrainianImage, onImageClick = onImageClick)
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xffffff)
@Composable
private fun UkrainianImagesListPreview() {
    // The preview uses the static avatar list and a click handler that does nothing.
    UkrainianImagesList(state = listOfUkrainianAvatars, onImageClick = {})
}
