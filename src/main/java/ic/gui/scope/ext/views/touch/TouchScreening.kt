package ic.gui.scope.ext.views.touch

import ic.gui.touch.screen.ScreeningTouchHandler
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.empty.touch.Touchable

/**
 * Fills its container and keeps touches in it from reaching the views below.
 */
fun TouchScreening () : EmptyView = Touchable(ScreeningTouchHandler)
