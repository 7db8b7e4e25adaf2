/*
 * Gives collections a toString that lists items between "[ " and " ]", separated by ", ", so items
 * 1 and 2 print as "[ 1, 2 ]" and an empty collection prints "[  ]".
 */
package ic.struct.collection

import ic.funs.effector.copy.toList
import ic.struct.list.List
import ic.text.TextBuffer

abstract class BaseCollection <out Item>: Collection<Item> {

	override fun toString(): String {
		val buffer = TextBuffer()
		buffer.write("[ ")
		var hasInvokedAtLeastOnce = false
		// A collection that is already a List is read by index in place; any other is first copied
		// to a list.
		val list = (this as? List<Item>) ?: this.toList()
		for (index in 0L until list.length) {
			val item = list.get(index)
			if (hasInvokedAtLeastOnce) buffer.write(", ")
			else hasInvokedAtLeastOnce = true
			buffer.write(item.toString())
		}
		buffer.write(" ]")
		return buffer.toString()
	}

}
