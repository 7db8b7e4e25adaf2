/*
 * Makes AGuiApp available under this package as an abstract base, adding nothing.
 */
package ic.app.gui

import ic.gui.app.AGuiApp

abstract class GuiApp : AGuiApp()
