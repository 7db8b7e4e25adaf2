/*
 * Reports whether the view's scaled bounds overlap the window, from zero up to the window's width
 * and height.
 */
package ic.gui.view.ext

import ic.gui.view.View

internal fun View.isOnScreen(): Boolean {

    val globalX = globalX
    val globalY = globalY
    val window = window

    return globalX + width  * globalScaleX > 0F &&
            globalY + height * globalScaleY > 0F &&
            globalX < window.width &&
            globalY < window.height

}
