/*
 * Another name for the abstract stateful GUI controller with environment.
 */
package ic.gui.control.abstr

typealias StatefulGuiControllerWithEnv<State, Environment> = AbstractStatefulGuiControllerWithEnv<State, Environment>
