/*
 * A second name for BaseSetStateGuiController: the set-state controller base with the plain
 * GuiEnvironment.
 */
package ic.gui.control.base

import ic.gui.control.env.GuiEnvironment

typealias SetStateGuiController<State> = BaseSetStateGuiControllerWithEnv<State, GuiEnvironment>
