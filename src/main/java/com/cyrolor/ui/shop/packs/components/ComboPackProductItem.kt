/*
 * Draws one product row inside a combo pack: a 64 dp image loaded from the product's url, a column
 * with the name and the amount the pack holds, and the price at the end. All data comes from the
 * ComboPackProduct passed in, and the row keeps no state of its own.
 */
package com.cyrolor.ui.shop.packs.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.cyrolor.R
import com.cyrolor.data.io.model.ComboPackProduct
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro
import com.cyrolor.util.withCurrency

/**
 * One product of a combo pack: its image, name, how many of it the pack holds and its price.
 */
@Composable
fun ComboPackProductItem(product: ComboPackProduct) {
    // One context serves both the image request builder and withCurrency, which formats the price.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Coil loads the url asynchronously and the painter is remembered across recompositions;
        // allowHardware(false) makes it decode into an ordinary software bitmap rather than a
        // hardware one. The product name doubles as the accessibility description.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context).data(product.imageUrl)
                    .apply { allowHardware(false) }
                    .build()
            ),
            contentDescription = product.name,
            modifier = Modifier.size(64.dp),
        )
        // weight(1f) gives the text column all the width left after the image and the price, so a
        // long name wraps here instead of pushing the price off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
        ) {
            Text(
                fontFamily = sanFranciscoPro,
                text = product.name,
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // An amountInPack of 3 shows as "× 3" under the name.
            Text(
                fontFamily = sanFranciscoPro,
                text = "× ${product.amountInPack}",
                color = colorResource(R.color.steelGrey),
                fontSize = 13.sp,
            )
        }
        Text(
            fontFamily = sanFranciscoPro,
            text = product.price.withCurrency(context),
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
