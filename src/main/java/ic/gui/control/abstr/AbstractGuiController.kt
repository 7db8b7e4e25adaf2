/*
 * Names the stateful GUI controller whose state is Unit.
 */
package ic.gui.control.abstr

typealias AbstractGuiController = AbstractStatefulGuiController<Unit>
