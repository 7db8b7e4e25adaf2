/*
 * Declares an empty marker interface; implementing it adds no members or behavior.
 */
package ic.gui.view.padding

interface ViewWithPadding
