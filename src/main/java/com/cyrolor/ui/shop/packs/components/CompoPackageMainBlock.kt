/*
 * Draws the Compose detail block for one combo pack. The block stacks these parts from top to
 * bottom: an image loaded by Coil from the pack's URL, the pack name in large bold text, its
 * description, and a lazily built list of its products with a divider after each one. Everything
 * sits in a column that fills the space it gets, with 20dp of padding on each side.
 */
package com.cyrolor.ui.shop.packs.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.cyrolor.R
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro
import com.cyrolor.ui.shop.packs.adapter.PackDH

@Composable
fun ComboPackageMainBlock(
    modifier: Modifier = Modifier,
    comboPack: PackDH.ComboPackDH,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // allowHardware(false) asks Coil for software bitmaps instead of hardware ones.
        // fillMaxWidth comes before size, so the 170dp width yields to the full width and only the
        // height stays at 170dp. Center alignment places the picture in that box.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current).data(comboPack.imageUrl)
                    .apply { allowHardware(false) }
                    .build()
            ),
            contentDescription = "Product main image",
            modifier = Modifier
                .fillMaxWidth()
                .size(170.dp, 170.dp),
            alignment = Alignment.Center,
        )
        Text(
            fontFamily = sanFranciscoPro,
            text = comboPack.name,
            color = Color.Black,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold
        )
        // A null description is drawn as an empty Text, not left out.
        Text(
            fontFamily = sanFranciscoPro,
            text = comboPack.description ?: "",
            color = colorResource(R.color.steelGrey),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Justify
        )
        // The products sit in a LazyColumn, so rows are composed only as they scroll into view. In
        // a Column without weights, fillMaxHeight takes the height left over after the image and
        // the two texts.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = 20.dp),
            content = {
                items(comboPack.products) { product ->
                    ComboPackProductItem(product = product)
                    // A divider follows every product, including the last one, so the list ends
                    // with a line.
                    Divider(
                        color = colorResource(R.color.sealBrown),
                    )
                }
            }
        )
    }
}

@Composable
@Preview
fun ComboPackageMainBlockPreview() {
}
