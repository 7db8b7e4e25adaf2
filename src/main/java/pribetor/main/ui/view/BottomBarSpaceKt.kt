@file:JvmName("BottomBarSpaceKt")

package pribetor.main.ui.view

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.empty.EmptyView

/**
 * Fixed height of 64 + 16 = 80; width is left to Space defaults.
 */
@Suppress("FunctionName")
fun BottomBarSpace(): EmptyView = Space (
	height = 64f + 16f
)
