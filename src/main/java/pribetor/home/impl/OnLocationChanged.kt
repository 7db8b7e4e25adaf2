/*
 * Starts a location reload, then reloads banners and loads the remaining water, current orders and
 * favorites controllers.
 */
package pribetor.home.impl

import pribetor.home.HomeViewController

fun HomeViewController.onLocationChanged() {
    loadLocation()
    with (bannersViewController) {
        reload()
    }
    with (remainingWaterViewController) {
        load()
    }
    with (currentOrdersViewController) {
        load()
    }
    with (favoritesViewController) {
        load()
    }
}
