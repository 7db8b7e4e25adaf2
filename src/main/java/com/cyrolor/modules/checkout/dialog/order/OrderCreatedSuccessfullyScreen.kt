/*
 * Renders a confirmation panel shown after an order is placed, drawing every text from
 * OrderCreatedSuccessfullyState and passing button taps to the two lambdas the caller supplies.
 * The composable keeps no state of its own, so what it shows changes only when the caller passes a
 * new state. Content stacks top to bottom: a handle image, a success image, order type, address,
 * date, an explanatory line, a confirm button, and an optional questionnaire button that appears
 * only when the state carries its text.
 */
package com.cyrolor.modules.checkout.dialog.order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyrolor.R
import com.cyrolor.ui.checkout.dialog.order.state.OrderCreatedSuccessfullyState
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro

/**
 * handleButtonClick runs on the filled confirm button and onFillQuestionnaireClick on the outlined
 * one; the second lambda is never invoked when the questionnaire text is null.
 */
@Composable
fun OrderCreatedSuccessfullyScreen(
    state: OrderCreatedSuccessfullyState,
    handleButtonClick: () -> Unit,
    onFillQuestionnaireClick: () -> Unit,
) {
    // Only the top corners are rounded, 38dp each, so the bottom edge stays square; the background
    // is drawn before the padding, so the white fill covers the padded area too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 38.dp, topEnd = 38.dp))
            .padding(horizontal = 32.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This image only draws the handle; no swipe gesture is handled in this composable.
        Image(
            painter = painterResource(R.drawable.bottom_dialog_touch_element),
            contentDescription = "Swipe to close"
        )
        Image(
            painter = painterResource(R.drawable.ic_order_success),
            contentDescription = "Success image",
            modifier = Modifier.padding(top = 24.dp)
        )
        // orderType supplies a string resource id through resId, so the heading text is looked up
        // from resources rather than stored in the state.
        Text(
            text = stringResource(id = state.orderType.resId),
            modifier = Modifier.padding(top = 16.dp),
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = sanFranciscoPro,
            textAlign = TextAlign.Center,
        )
        // address and orderDate below are shown exactly as the state holds them, with no
        // formatting applied here.
        Text(
            text = state.address,
            modifier = Modifier.padding(top = 10.dp),
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = sanFranciscoPro,
        )
        Text(
            text = state.orderDate,
            modifier = Modifier.padding(top = 7.dp),
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = sanFranciscoPro,
        )
        // The 34dp bottom padding is what separates this text from the confirm button.
        Text(
            text = state.additionalText,
            modifier = Modifier
                .padding(top = 16.dp, bottom = 34.dp),
            color = colorResource(id = R.color.steelGrey),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = sanFranciscoPro,
            textAlign = TextAlign.Center,
        )
        // fillMaxWidth runs first and fixes the width to the full available width, so size(60.dp)
        // can only set the height, giving a 60dp-tall button at full width.
        Button(
            onClick = handleButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .size(60.dp),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.clearBlue))
        ) {
            // The button label also comes from a resource id, unlike the questionnaire label,
            // which is a ready-made string.
            Text(
                text = stringResource(id = state.confirmButtonText.resId),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontFamily = sanFranciscoPro,
                textAlign = TextAlign.Center,
            )
        }
        // A null fillQuestionnaireButtonText skips both the spacer and the button, so the column
        // then ends at the confirm button.
        state.fillQuestionnaireButtonText?.let { fillQuestionnaireButtonText ->
            Spacer(modifier = Modifier.height(8.dp))
            // This button uses the same size and shape as the confirm button but has a white fill
            // and a 1dp border, so the two read as primary and secondary actions.
            Button(
                onClick = onFillQuestionnaireClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .size(60.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(24.dp),
                border = BorderStroke(1.dp, colorResource(R.color.pribeTorBlueOutline)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.white)),
            ) {
                // No fontWeight is given here, so this label uses the Text default rather than the
                // bold used on the confirm label.
                Text(
                    text = fillQuestionnaireButtonText,
                    color = colorResource(R.color.pribeTorBlue),
                    fontFamily = sanFranciscoPro,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
