/*
 * Closed set of singleton product labels, so a when over them can be exhaustive.
 */
package com.cyrolor.model.product

sealed class ProductLabel {

    object Novelty: ProductLabel()
    object Promotion: ProductLabel()
    object Promotional: ProductLabel()
    object TopSales: ProductLabel()

}
