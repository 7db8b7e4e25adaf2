/*
 * Renders an update prompt whose title, button labels and extra button depend on which UpdateState
 * subtype is passed. UpdateDialog draws an image, hands a title and optional description to
 * UpdateText, then shows a primary button wired to onUpdateClicked. Only for RecommendedUpdate
 * does it add a second, transparent button wired to onMayBeLaterClicked. The composable holds no
 * state of its own, so the caller decides when it is shown and what each callback does.
 */
package com.cyrolor.ui.update

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.cyrolor.data.io.model.UpdateState
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro

/**
 * Both callbacks go straight to Button onClick, so nothing here dismisses the dialog after a
 * click.
 */
@Composable
fun UpdateDialog(
    updateState: UpdateState,
    onUpdateClicked: () -> Unit,
    onMayBeLaterClicked: () -> Unit
) {
    // Only the top two corners are rounded, by 38dp. clip comes before background, so the white
    // fill follows that shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    topStart = 38.dp,
                    topEnd = 38.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .background(color = Color.White)
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two padding calls stack: 40dp top, 30dp bottom and 20dp on each side.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 40.dp,
                    bottom = 30.dp,
                )
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_need_update),
                contentDescription = ""
            )
            // Any other UpdateState subtype falls to the empty branch, so the image and primary
            // button still appear with no title or description.
            when (updateState) {
                is UpdateState.RequiredUpdate -> {
                    UpdateText(
                        title = stringResource(id = R.string.required_update_title),
                        description = updateState.description
                    )
                }
                is UpdateState.RecommendedUpdate -> {
                    UpdateText(
                        title = stringResource(id = R.string.recommend_update_title),
                        description = updateState.description
                    )
                }
                else -> {}
            }

            // fillMaxWidth comes first, so size(60.dp) is held to the incoming fixed width and in
            // effect only sets the height to 60dp.
            val buttonModifier = Modifier
                .fillMaxWidth()
                .size(60.dp)
            val colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.clearBlue)
            )
            val elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
            )
            Button(
                modifier = buttonModifier,
                onClick = onUpdateClicked,
                elevation = elevation,
                shape = RoundedCornerShape(24.dp),
                colors = colors
            ) {
                // RequiredUpdate uses a hard-coded literal here rather than a string resource.
                // Every other state, RecommendedUpdate included, gets update_app_btn_title.
                val text =
                    if (updateState is UpdateState.RequiredUpdate) "Окей" else stringResource(id = R.string.update_app_btn_title)
                Text(
                    text = text,
                    color = Color.White,
                    fontSize = 15.sp,
                    fontFamily = sanFranciscoPro,
                    fontWeight = FontWeight.Bold
                )
            }
            if (updateState is UpdateState.RecommendedUpdate) {
                // The 15dp top padding comes after size, so it sits inside the 60dp height. It
                // separates this button from the one above and leaves a 45dp area for the button
                // itself.
                val noUpdatedButtonModifier = Modifier
                    .fillMaxWidth()
                    .size(60.dp)
                    .padding(top = 15.dp)
                val noUpdatedColors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.transparent)
                )
                val noUpdatedElevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                )
                Button(
                    modifier = noUpdatedButtonModifier,
                    onClick = onMayBeLaterClicked,
                    elevation = noUpdatedElevation,
                    shape = RoundedCornerShape(24.dp),
                    colors = noUpdatedColors
                ) {
                    Text(
                        text = stringResource(id = R.string.that_not_new_btn_title),
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontFamily = sanFranciscoPro,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}

/**
 * Draws the bold centred title and, only for a non-empty description, a second Text below it.
 */
@Composable
private fun UpdateText(title: String, description: String?) {
    Text(
        text = title,
        modifier = Modifier.padding(
            top = 20.dp,
            bottom = if (description.isNullOrEmpty()) 34.dp else 8.dp
        ),
        color = Color.Black,
        fontSize = 18.sp,
        fontFamily = sanFranciscoPro,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    // Null and empty descriptions are treated the same, so an empty string draws no second Text.
    if (!description.isNullOrEmpty()) {
        Text(
            text = description,
            modifier = Modifier.padding(top = 8.dp, bottom = 32.dp),
            color = Color.Black,
            fontSize = 15.sp,
            fontFamily = sanFranciscoPro,
            fontWeight = FontWeight.Normal
        )
    }
}
