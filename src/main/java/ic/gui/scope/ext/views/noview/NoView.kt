/*
 * Returns an empty view with zero width and zero height.
 */
package ic.gui.scope.ext.views.noview

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.empty.EmptyView

fun NoView(): EmptyView = Space(0f, 0f)
