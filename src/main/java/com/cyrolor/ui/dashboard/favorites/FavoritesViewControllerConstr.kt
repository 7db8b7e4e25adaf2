/*
 * Builds a FavoritesViewController whose navigation methods simply invoke the given lambdas.
 */
package com.cyrolor.ui.dashboard.favorites

fun FavoritesViewController(
    goToAuth: () -> Unit,
    goToShop: () -> Unit
) = object : FavoritesViewController() {
    override fun goToAuth() = goToAuth.invoke()
    override fun goToShop() = goToShop.invoke()
}
