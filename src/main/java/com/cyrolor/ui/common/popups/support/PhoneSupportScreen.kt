/*
 * Shows a white support panel styled as a bottom sheet, with a drag handle, a header icon, a title
 * and a description, then one full-width button for each phone number the SupportViewModel
 * supplies. The numbers come from the model's phoneNumbers flow, collected as Compose state, so
 * the button list redraws whenever the flow emits. Tapping a button passes that button's number
 * string to onPhoneNumberClick, and the panel itself does nothing else with it.
 */
package com.cyrolor.ui.common.popups.support

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cyrolor.R
import com.cyrolor.modules.support.viewmodel.SupportViewModel
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro

/**
 * viewModel() resolves the model from the nearest ViewModelStoreOwner by default, so a caller can
 * pass its own instance to share state with other screens.
 */
@Composable
fun PhoneSupportScreen(
    model: SupportViewModel = viewModel(),
    onPhoneNumberClick: (String) -> Unit
) {
    // Until the flow emits, the initial empty list means no buttons appear. Reading .value here
    // makes this composable recompose on each new list.
    val phoneNumbers = model.phoneNumbers.collectAsState(initial = emptyList()).value
    // The clip comes before background, so the white fill follows the rounded top corners. Both
    // paddings come after background, so they inset the content inside the white area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(topStart = 38.dp, topEnd = 38.dp))
            .background(Color.White)
            .padding(top = 8.dp)
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is a 32 by 5 dp pill-shaped drag handle, drawn in steelGrey at half alpha.
        Box(
            modifier = Modifier
                .size(width = 32.dp, height = 5.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(id = R.color.steelGrey).copy(alpha = 0.5f))
        )
        Image(
            painter = painterResource(id = R.drawable.ic_support),
            contentDescription = "Header icon",
            modifier = Modifier.padding(top = 40.dp, bottom = 20.dp)
        )
        Text(
            text = stringResource(id = R.string.alwaysInTouch),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = sanFranciscoPro,
            textAlign = TextAlign.Start
        )
        Text(
            text = stringResource(id = R.string.callInTouchDescription),
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = sanFranciscoPro,
            textAlign = TextAlign.Center
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each entry becomes one button, so duplicate numbers give duplicate buttons. The same
            // string is both the label and the callback argument.
            phoneNumbers.forEach {
                // size(60.dp) follows fillMaxWidth, so the width stays at the full width and only
                // the height is fixed at 60 dp. The 16 dp top padding sits above each button as
                // the gap between them.
                Button(
                    onClick = { onPhoneNumberClick(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .size(60.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.clearBlue))
                ) {
                    Text(
                        text = it,
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = sanFranciscoPro,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PhoneComposeScreenPreview() {
    // The preview leaves out the model, so it relies on the default viewModel() lookup.
    PhoneSupportScreen(onPhoneNumberClick = {})
}
