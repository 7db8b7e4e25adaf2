/*
 * Draws the details sheet for a pickup point whose data has already loaded. The sheet is a white
 * panel with a small handle bar, a heading, the address, an optional tappable phone number, a work
 * schedule in two columns, and two buttons. It holds no state of its own. Every user action leaves
 * through one of the three callbacks, and the phone and address strings are handed back to the
 * caller.
 */
package com.cyrolor.ui.pickup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyrolor.R
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro
import com.cyrolor.ui.pickup.models.PickupInfo

/**
 * Accepts only the Loaded variant, so the caller must settle any other PickupInfo state before
 * composing this. The callbacks run only from click handlers, never while composing.
 */
@Composable
fun PickupDetailsScreen(
    pickupInfo: PickupInfo.Loaded,
    stockPhoneClicked: (phone: String) -> Unit,
    showOnMapButtonClicked: (address: String) -> Unit,
    cancelButtonClicked: () -> Unit,
) {
    // The clip comes before the background, so the white fill follows the 38 dp rounded top
    // corners. Reversing the order would paint a plain white rectangle. The bottom corners stay
    // square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 38.dp, topEnd = 38.dp, bottomStart = 0.dp, bottomEnd = 0.dp))
            .background(Color.White)
            .padding(top = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 32 by 5 dp pill in steelGrey. The first argument of Color.copy is alpha, so 0.5f draws
        // it at half opacity.
        Box(
            modifier = Modifier
                .size(32.dp, 5.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(id = R.color.steelGrey).copy(0.5f))
        )
        // The two padding calls stack: 40 dp on top, 30 dp below and 20 dp on each side.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp, bottom = 30.dp)
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painterResource(R.drawable.ic_pickup_info), "", modifier = Modifier.padding(bottom = 10.dp))
            Text(
                stringResource(R.string.pickup_dialog_pickup_point_for_you),
                Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 18.sp,
                fontFamily = sanFranciscoPro,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The address label and the address are joined by one space into a single Text, so a
            // long address wraps under the label within the full width.
            Text(
                stringResource(R.string.pickup_dialog_address_title) + " ${pickupInfo.address}",
                Modifier.fillMaxWidth().padding(top = 8.dp),
                color = Color.Black,
                fontSize = 15.sp,
                fontFamily = sanFranciscoPro,
                textAlign = TextAlign.Start,
            )
            // The whole phone row is skipped when the telephone string is empty, and the schedule
            // heading then follows the address directly.
            if (pickupInfo.telephone.isNotEmpty()) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        stringResource(R.string.pickup_dialog_phone_title),
                        color = Color.Black,
                        fontSize = 15.sp,
                        fontFamily = sanFranciscoPro,
                        textAlign = TextAlign.Start,
                    )
                    Spacer(Modifier.size(8.dp))
                    // Only the number is clickable, not its label, and the click passes the same
                    // telephone string back to stockPhoneClicked.
                    Text(
                        pickupInfo.telephone,
                        fontSize = 15.sp,
                        color = colorResource(id = R.color.clearBlue),
                        fontFamily = sanFranciscoPro,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.clickable { stockPhoneClicked(pickupInfo.telephone) }
                    )
                }
            }
            Text(
                stringResource(R.string.workSchedule),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                color = Color.Black,
                fontSize = 15.sp,
                fontFamily = sanFranciscoPro,
                textAlign = TextAlign.Start,
            )
            // The schedule is two columns that walk the same dates list. Line i of the left column
            // shows dates[i].day and line i of the right column shows dates[i].time. For example,
            // two entries give two day lines beside two time lines. An empty list leaves only the
            // heading. The left column is as wide as its longest day, and a 10 dp gap follows it.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    for (time in pickupInfo.dates) {
                        Text(
                            time.day,
                            fontSize = 15.sp,
                            color = Color.Black,
                            fontFamily = sanFranciscoPro,
                            textAlign = TextAlign.Start,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(10.dp))
                Column(horizontalAlignment = Alignment.Start) {
                    for (time in pickupInfo.dates) {
                        Text(
                            time.time,
                            fontSize = 15.sp,
                            color = Color.Black,
                            fontFamily = sanFranciscoPro,
                            textAlign = TextAlign.Start,
                        )
                    }
                }
            }
            // fillMaxWidth comes first, so size(60.dp) keeps the full width and fixes only the
            // height at 60 dp. The 16 dp top padding sits before size, so it is added outside that
            // 60 dp.
            Button(
                onClick = { showOnMapButtonClicked(pickupInfo.address) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .size(60.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.clearBlue)),
            ) {
                Text(
                    text = stringResource(id = R.string.pickup_dialog_show_location),
                    fontSize = 15.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontFamily = sanFranciscoPro
                )
            }
            // The callback is passed straight through with no argument. Here size comes before
            // padding, so the 15 dp top gap is taken out of the 60 dp height rather than added
            // above it.
            Button(
                onClick = cancelButtonClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .size(60.dp)
                    .padding(top = 15.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.transparent)),
            ) {
                // The button background is transparent and its elevation is zero, so only the gray
                // text shows. This sets it apart from the filled clearBlue button above.
                Text(
                    text = stringResource(id = R.string.cancel),
                    fontSize = 15.sp,
                    color = Color.Gray,
                    textAlign = TextAlign.Center,
                    fontFamily = sanFranciscoPro
                )
            }
        }
    }
}
