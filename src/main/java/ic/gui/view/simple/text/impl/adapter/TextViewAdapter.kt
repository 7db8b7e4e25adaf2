/*
 * Platform adapter for text views, adding calls to focus or unfocus the implementation object.
 */
package ic.gui.view.simple.text.impl.adapter

import ic.gui.adapters.ViewAdapter
import ic.gui.view.simple.text.TextView

interface TextViewAdapter <Impl: Any>: ViewAdapter<TextView, Impl> {

	fun focus (view: TextView, impl: Impl)

	fun unfocus (view: TextView, impl: Impl)

}
