/*
 * Short alias of BaseGuiController, itself deprecated in favour of ViewController.
 */
package ic.gui.control.base

@Deprecated("Use ViewController")
typealias GuiController = BaseGuiController
