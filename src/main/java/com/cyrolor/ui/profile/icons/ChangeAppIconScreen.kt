/*
 * Renders a full-screen picker for the app's launcher icon, with a top bar, a heading and
 * subtitle, a scrollable list of icon rows and an apply button at the bottom. The screen keeps no
 * state of its own. The caller passes the list of AppIcon entries and handles every tap through
 * the callbacks. A row shows its check mark only when its isSelected is true, so the marked choice
 * changes only when the caller supplies a new list. The apply button passes no argument, so
 * applying depends on whatever selection the caller tracks.
 */
package com.cyrolor.ui.profile.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyrolor.R
import com.cyrolor.ui.components.compose.TopBar
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro
import com.cyrolor.ui.profile.icons.model.AppIcon

/**
 * The back arrow, each row tap and the apply button each call one of the three callbacks and do
 * nothing else.
 */
@Composable
fun ChangeAppIconScreen(
    modifier: Modifier = Modifier,
    state: List<AppIcon>,
    onItemClick: (Int) -> Unit,
    onApplyIconForAppClick: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        TopBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            navigateUp = onBackButtonClick
        )

        // The weight(1f) makes this column fill the height left after the top bar and the button,
        // so the button stays at the bottom and the list scrolls within the remaining space.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp)
        ) {
            Text(
                text = stringResource(id = R.string.app_icon_changing),
                color = Color.Black,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = sanFranciscoPro
            )

            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = stringResource(id = R.string.be_special),
                color = colorResource(id = R.color.steelGrey),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = sanFranciscoPro
            )

            LazyColumn(
                modifier = Modifier.padding(top = 30.dp),
            ) {
                // Emits one row per entry, in list order; with an empty list only the heading,
                // subtitle and button appear.
                items(state) { icon ->
                    AppIconItem(
                        icon = icon,
                        onItemClick = onItemClick
                    )
                }
            }
        }

        Button(
            onClick = onApplyIconForAppClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .height(60.dp),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.clearBlue),
            ),
            contentPadding = ButtonDefaults.TextButtonContentPadding
        ) {
            iWantItButtonContent()
        }
    }
}

@Composable
private fun AppIconItem(
    modifier: Modifier = Modifier,
    icon: AppIcon,
    onItemClick: (Int) -> Unit,
) {
    // The click handler covers the whole 70dp row, so a tap anywhere on it, including over the
    // divider, reports this icon's id.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(Color.White)
            .clickable { onItemClick(icon.id) }
    ) {
        Row(
            modifier = modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 56dp bordered frame with 8dp padding around the image leaves 40dp on each side for
            // the drawable.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .border(2.dp, colorResource(id = R.color.ghost), RoundedCornerShape(16.dp))
            ) {
                Image(
                    modifier = Modifier.padding(8.dp),
                    painter = painterResource(id = icon.info.drawableId) ,
                    contentDescription = "App icon image preview",
                    alignment = Alignment.Center
                )
            }

            // The weight(1f) lets the label take all remaining width, which pushes the check mark
            // to the row's end even when the label is short.
            Text(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(1f),

                text = stringResource(id = icon.info.stringId)
            )

            // Unselected rows draw nothing here, and the label still fills the space.
            if(icon.isSelected) Image(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = "Is item checked"
            )
        }

        // The 76dp indent equals the 56dp icon frame plus the label's 20dp start padding, so the
        // line begins under the label rather than under the icon.
        Divider(
            modifier = Modifier.align(Alignment.BottomEnd),
            color = colorResource(id = R.color.sealBrown),
            thickness = 1.dp,
            startIndent = 76.dp
        )
    }
}
