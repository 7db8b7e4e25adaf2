/*
 * Holds the data the favorites section shows: the product list, the cart items and the user's
 * location.
 */
package pribetor.home.recommended

import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import ic.struct.list.List

class FavoritesVState(
    val products: List<Product>,
    val cartItems: List<CartItem>,
    val location: PribeTorLocation
)
