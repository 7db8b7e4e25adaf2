/*
 * Names the stateful GUI controller fixed to the plain GuiEnvironment.
 */
package ic.gui.control.abstr

import ic.gui.control.env.GuiEnvironment

typealias AbstractStatefulGuiController<State> = AbstractStatefulGuiControllerWithEnv<State, GuiEnvironment>
