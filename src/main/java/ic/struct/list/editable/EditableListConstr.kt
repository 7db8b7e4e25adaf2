/*
 * Factory functions that each build a DefaultEditableList; the vararg and Iterable forms fill it
 * through add, keeping the input order.
 */
package ic.struct.list.editable

import ic.struct.list.editable.default_.DefaultEditableList

fun <Item: Any> EditableList () : EditableList<Item> = DefaultEditableList<Item>()

inline fun <Item: Any> EditableList (
	vararg items: Item
) : EditableList<Item> = DefaultEditableList<Item>().apply { for (item in items) add(item) }

fun <Item: Any> EditableList (
	items: Iterable<Item>
) : EditableList<Item> = DefaultEditableList<Item>().apply { for (item in items) add(item) }
