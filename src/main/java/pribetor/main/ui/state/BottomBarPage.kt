/*
 * Names the four bottom-bar pages as singleton data objects for exhaustive matching.
 */
package pribetor.main.ui.state

sealed class BottomBarPage {
    data object Home: BottomBarPage()
    data object Catalog: BottomBarPage()
    data object Cart: BottomBarPage()
    data object Promos: BottomBarPage()
}
