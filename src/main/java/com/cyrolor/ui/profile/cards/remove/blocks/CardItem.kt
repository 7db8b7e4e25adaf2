/*
 * Draws a payment card as a fixed-height, rounded grey panel with the masked number and a
 * right-aligned payment-system logo beneath it. CardItem lays out the panel and gets the logo from
 * getPaymentSystemPainterResource, which picks a drawable from the card type detected in the
 * number's first two characters.
 */
package com.cyrolor.ui.profile.cards.remove.blocks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyrolor.R
import com.cyrolor.extensions.CardType
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro
import com.cyrolor.util.maskifyCardNumber

/**
 * The caller's modifier comes first, so the 211dp height, 24dp clip, background and padding are
 * chained after it; cardNumber needs at least two characters for the logo lookup.
 */
@Composable
fun CardItem(modifier: Modifier = Modifier, cardNumber: String, ) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(height = 211.dp)
            .clip(shape = RoundedCornerShape(size = 24.dp))
            .background(color = colorResource(id = R.color.steelGrey))
            .padding(horizontal = 24.dp)
    ) {
        // As the only weighted child, the spacer takes all the height left over, which pushes the
        // number and logo to the bottom of the card.
        Spacer(modifier = Modifier.weight(2f))
        Text(
            text = cardNumber.maskifyCardNumber(),
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = sanFranciscoPro
        )
        // FillHeight scales the logo to the 48dp height, so its width follows the drawable's
        // aspect ratio.
        Image(
            painter = getPaymentSystemPainterResource(cardNumber = cardNumber),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 18.dp)
                .align(alignment = Alignment.End)
                .height(height = 48.dp),
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
private fun getPaymentSystemPainterResource(cardNumber: String): Painter {
    // Only the first two characters feed detection, and substring throws if the number is shorter
    // than two.
    val cardType = CardType.detect(
        cardNumber = cardNumber.substring(
            startIndex = 0,
            endIndex = 2
        )
    )

    // Any type other than VISA, including MASTERCARD, resolves to the Mastercard drawable.
    return when (cardType) {
        CardType.VISA -> painterResource(id = R.drawable.ic_visa)
        CardType.MASTERCARD -> painterResource(id = R.drawable.ic_mastercard)
        else -> painterResource(id = R.drawable.ic_mastercard)
    }
}

@Preview
@Composable
fun Preview() {
    CardItem(cardNumber = "4441 •••• •••• 6400")
}
