/*
 * A span of text whose subclasses define what clicking it does.
 */
package ic.gui.view.simple.text.span

abstract class Link : Span() {

	abstract fun onClick()

}
