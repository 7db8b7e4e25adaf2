/*
 * Builds the recommended-products block as a vertical column with a header row and a card below
 * it. The header pairs an uppercased title with a smaller blue view-all label, and tapping that
 * label calls goToShop. The card is a white, gray-outlined box with 24 corner radius. Its content
 * is switched on the controller's nullable state: a loading shimmer while state is null, otherwise
 * a product list built from that state.
 */
package pribetor.home.recommended.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.products.ProductsListView
import com.cyrolor.ui.common.view.products.ProductsShimmer
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.dim.dp.ByContainer
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.touch.TouchDirective
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.value.cached.Cached
import pribetor.home.recommended.FavoritesVState
import pribetor.home.recommended.RecommendedViewController
import pribetor.res.outlineGray

/**
 * Written as an extension on RecommendedViewController, so goToShop, state and updateAllViews all
 * resolve against the controller that owns this view.
 */
fun RecommendedViewController.View(): ColumnView {
    // Fixed spaces of 29 and 9 set the gaps above the header and between the header and the card.
    // The view-all Clickable is stacked with its label, captures the touch and has an extra radius
    // of 8 around it.
    return Column(
        width = Float.POSITIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        children = List(
            Space(height = 29F),
            Row(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                children = List(
                    Text(
                        width = ByContainer,
                        text = getResString(R.string.productsForYou).uppercase(),
                        color = pribeTorLightGray,
                        size = 12f,
                        font = Font.defaultBold,
                    ),
                    Stack(
                            Clickable(
                                clickTouchDirective = TouchDirective.Capture,
                                clickExtraRadius = 8f,
                                onClick = { goToShop() },
                            ),
                            Text(
                                width = Float.NEGATIVE_INFINITY,
                                text = getResString(R.string.viewAll),
                                color = pribeTorBlue,
                                size = 10f,
                            ),
                    ),
                ),
            ),
            Space(height = 9F),
            Material(
                Switch(
                    // Rebuilt whenever the controller's state changes
                    Cached({ state }) { state: FavoritesVState? ->
                        when (state) {
                            // A null state shows only the shimmer. Once state is set, the list
                            // reads location, cart items and products from that same state object.
                            // Product clicks do nothing here, and list refreshes go through
                            // updateAllViews.
                            null -> ProductsShimmer()

                            else -> ProductsListView(
                                location = state.location,
                                cartItems = state.cartItems,
                                horizontalPadding = 16F,
                                getProducts = { state.products },
                                onClick = {},
                                updateView = this::updateAllViews,
                            )
                        }
                    }
                ),
                backgroundColor = Color.white,
                outlineColor = outlineGray,
                outlineThickness = 1f,
                cornersRadius = 24F,
            ),
        ),
    )
}
