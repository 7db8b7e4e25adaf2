/*
 * Draws a full-screen white page for removing a payment card: a top bar with a back action, then a
 * body with a title, the card and a pink delete button. RemoveCardScreen keeps no state. It only
 * passes cardNumber and the two click callbacks down to TopBar, CardItem and the button, so the
 * caller decides what each tap does.
 */
package com.cyrolor.ui.profile.cards.remove.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyrolor.R
import com.cyrolor.ui.components.compose.TopBar
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro

@Composable
fun RemoveCardScreen(
    cardNumber: String,
    onDeleteButtonClicked: () -> Unit,
    onBackButtonClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top bar and the body both get 20dp of horizontal padding, so their content starts at
        // the same left edge.
        TopBar(Modifier.padding(horizontal = 20.dp), onBackButtonClicked)
        Body(
            Modifier.padding(horizontal = 20.dp),
            cardNumber,
            onDeleteButtonClicked
        )
    }
}

/**
 * cardNumber goes to CardItem unchanged, so any masking or formatting, like the preview's sample,
 * must already be done by the caller.
 */
@Composable
private fun Body(
    modifier: Modifier = Modifier,
    cardNumber: String,
    onDeleteButtonClicked: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.PaymentCard_title),
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = sanFranciscoPro
        )

        CardItem(
            Modifier.padding(top = 34.dp),
            cardNumber
        )

        // The weighted spacer takes all the height left over in the column, which pushes the
        // delete button to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1F))

        // Padding comes before height in the modifier chain, so the button itself is 60dp tall and
        // the 31dp gap sits below it, 91dp in all.
        Button(
            onClick = onDeleteButtonClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 31.dp)
                .height(60.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
            ),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.pink),
            )
        ) {
            Text(
                text = stringResource(R.string.PaymentCard_delete),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = sanFranciscoPro,
            )
        }
    }
}

@Composable
@Preview(showSystemUi = true)
internal fun RemoveCardPreview() {
    // The empty callbacks mean a tap in the preview neither navigates nor deletes anything.
    RemoveCardScreen(
        cardNumber = "4441 •••• •••• 6400",
        onDeleteButtonClicked = {},
        onBackButtonClicked = {}
    )
}
