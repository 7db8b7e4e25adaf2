/*
 * Shows one combo pack, either as Compose content or wrapped as an ic view. The composable stacks
 * an optional close row, the pack's main block and a bottom bar with the price and, when editing
 * is allowed, the cart controls; it keeps no cart state and only reports clicks through its
 * callbacks. The ic view form keeps the pack in Compose state, refreshes it from its supplier on
 * each update and hosts the composable in a ComposeView.
 */
package com.cyrolor.ui.shop.packs.components

import android.app.Activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.compositionContext
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.platform.findViewTreeCompositionContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyrolor.R
import com.cyrolor.ui.components.compose.minusIcon
import com.cyrolor.ui.components.compose.plusBigIcon
import com.cyrolor.ui.components.compose.plusIcon
import com.cyrolor.ui.components.compose.typography.sanFranciscoPro
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.util.withCurrency

import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.scope.ext.views.AndroidView
import ic.gui.view.View

import java.math.BigDecimal

/**
 * One combo pack: its main block (image, name, description, products) above a bottom bar with the
 * price and, when editCountEnabled, the cart controls. In the dialog a close button sits on top.
 */
@Composable
fun ComboPackageScreen(
    modifier: Modifier = Modifier,
    isComboPackDialogOpen: Boolean,
    editCountEnabled: Boolean,
    comboPack: PackDH.ComboPackDH,
    closeDialog: () -> Unit,
    removeFromCart: (PackDH.ComboPackDH) -> Unit,
    addToCart: (PackDH.ComboPackDH) -> Unit,
) {
    // The white background covers the whole column, so the close row and the bottom bar share it
    // with the main block.
    Column(
        modifier = modifier.background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the dialog passes true; the ic view form passes false, so there the screen starts
        // with the main block.
        if (isComboPackDialogOpen) {
            // A full-width box aligned CenterEnd puts the close button at the right end of the top
            // row.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd,
            ) {
                IconButton(onClick = closeDialog) {
                    Icon(
                        painterResource(R.drawable.icon_close),
                        contentDescription = "Close",
                        tint = colorResource(R.color.steelGrey),
                    )
                }
            }
        }
        // weight(1f) hands the main block all the height left after the close row and the bottom
        // bar, which keep their natural size.
        ComboPackageMainBlock(
            modifier = Modifier.weight(1f),
            comboPack = comboPack,
        )
        // SpaceBetween pushes the price to the start and the cart controls to the end; without the
        // controls the price stays alone at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ComboPackPrice(comboPack)
            if (editCountEnabled) {
                // Both lambdas pass the same comboPack this screen was composed with, so the
                // caller learns which pack was clicked.
                ComboPackCartControls(
                    countInCart = comboPack.countInCart,
                    minusClicked = { removeFromCart(comboPack) },
                    plusClicked = { addToCart(comboPack) },
                )
            }
        }
    }
}

/**
 * Shows the current price large, and under it the old price struck through, with the discount
 * percent, when the pack is marked down.
 */
@Composable
private fun ComboPackPrice(comboPack: PackDH.ComboPackDH) {
    val context = LocalContext.current
    Column {
        Text(
            fontFamily = sanFranciscoPro,
            text = comboPack.price.withCurrency(context),
            color = Color.Black,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        // The old price shows only when it is above the current price, as on the pack tile.
        if (comboPack.oldPrice != BigDecimal.ZERO && comboPack.oldPrice > comboPack.price) {
            // Example: oldPrice 120, price 100 and discount 17 show a struck 120 followed by
            // "-17%"; with a discount of 0 or below only the struck price shows.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    fontFamily = sanFranciscoPro,
                    text = comboPack.oldPrice.withCurrency(context),
                    color = colorResource(R.color.steelGrey),
                    fontSize = 15.sp,
                    textDecoration = TextDecoration.LineThrough,
                )
                if (comboPack.discount > 0) {
                    Text(
                        fontFamily = sanFranciscoPro,
                        text = "-${comboPack.discount}%",
                        color = colorResource(R.color.pribeTorRed),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(start = 8.dp),
                    )
                }
            }
        }
    }
}

/**
 * With nothing in the cart a single add button shows; otherwise minus, the count and plus.
 */
@Composable
private fun ComboPackCartControls(
    countInCart: Int,
    minusClicked: () -> Unit,
    plusClicked: () -> Unit,
) {
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.clearBlue))
    // Any count other than zero shows the stepper; a count of 2 shows minus, "2" and plus.
    if (countInCart == 0) {
        // The add button calls plusClicked, the same action as plus in the stepper, so the first
        // tap and later taps reach addToCart alike.
        Button(
            onClick = plusClicked,
            colors = buttonColors,
            shape = RoundedCornerShape(12.dp),
        ) {
            plusBigIcon()
            Text(
                fontFamily = sanFranciscoPro,
                text = stringResource(R.string.label_add_to_cart),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 8.dp),
            )
        }
    } else {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Button(
                onClick = minusClicked,
                colors = buttonColors,
                shape = RoundedCornerShape(12.dp),
                modifier = Modifier.size(44.dp),
            ) {
                minusIcon()
            }
            Text(
                fontFamily = sanFranciscoPro,
                text = countInCart.toString(),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            Button(
                onClick = plusClicked,
                colors = buttonColors,
                shape = RoundedCornerShape(12.dp),
                modifier = Modifier.size(44.dp),
            ) {
                plusIcon()
            }
        }
    }
}

/**
 * The same screen as an ic view for the view controllers. The pack is read again on every update of
 * the view, so the shown count follows the controller's state.
 */
fun ComboPackageScreen(
    height: Float,
    isEditCountEnabled: Boolean,
    pack: () -> PackDH.ComboPackDH,
    minusClicked: () -> Unit,
    plusClicked: () -> Unit,
): View = object : AndroidView() {

    // Holds the pack as Compose state, filled once from pack() when the view is built.
    private val comboPack = mutableStateOf(pack())

    // Positive infinity is the same width value AddressCard and NonRootTitle give their full-width
    // rows.
    override val layoutWidth get() = Float.POSITIVE_INFINITY

    // The height is the fixed value the caller passes, not measured from the content.
    override val layoutHeight get() = height

    // mutableStateOf compares with structural equality, so a data holder equal to the current one
    // causes no recomposition, while a changed count does.
    override fun onUpdate() {
        comboPack.value = pack()
    }

    // The content reads comboPack.value inside composition, so each later assignment in onUpdate
    // recomposes it.
    @OptIn(ExperimentalComposeUiApi::class)
    override fun AndroidViewScope.initAndroidView() = ComposeView(context).apply {
        // The ic layout measures a view before attaching it (PackPopup sizes itself to the pack), and a
        // detached ComposeView finds no recomposer of its own: it composes in its window's.
        (context as? Activity)?.window?.decorView?.let { root ->
            setParentCompositionContext(root.findViewTreeCompositionContext()
                ?: root.createLifecycleAwareWindowRecomposer().also { root.compositionContext = it })
        }
        setContent {
            // The hosted composable never shows the close row and drops the pack argument of the
            // cart callbacks, calling the plain minusClicked and plusClicked instead.
            ComboPackageScreen(
                modifier = Modifier.fillMaxSize(),
                isComboPackDialogOpen = false,
                editCountEnabled = isEditCountEnabled,
                comboPack = comboPack.value,
                closeDialog = {},
                removeFromCart = { minusClicked() },
                addToCart = { plusClicked() },
            )
        }
    }
}
