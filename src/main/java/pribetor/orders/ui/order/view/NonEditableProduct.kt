/*
 * Passes product display data unchanged to ProductViewModel.NonEditable and overrides onClick with
 * an empty body, so clicking does nothing.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.model.product.ProductLabel
import com.cyrolor.ui.common.products.ProductViewModel

class NonEditableProduct(
    label: ProductLabel?,
    title: String?,
    subtitle: String,
    details: String,
    price: Double,
    discountPrice: Double?,
    amount: Int
) : ProductViewModel.NonEditable(
    label, title, subtitle, details, price, discountPrice, amount
) {

    override fun onClick() {

    }

}
