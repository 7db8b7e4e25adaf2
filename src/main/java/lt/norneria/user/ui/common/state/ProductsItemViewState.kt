/*
 * Holds one catalog row: the product, its id, final unit price and cart count.
 */
package lt.norneria.user.ui.common.state

import ic.ifaces.id.Identifiable
import lt.norneria.user.model.AProduct

class ProductsItemViewState<out Id, out Product: AProduct<*>> (
    override val id: Id,
    val product: Product,
    val price: Double,
    val count: Int
): Identifiable<Id>()
