/*
 * Gives a new DefaultEditableMap typed only as EditableMap.
 */
package ic.struct.map.editable

import ic.struct.map.editable.default_.DefaultEditableMap

fun <Key, Value> EditableMap() : EditableMap<Key, Value> = DefaultEditableMap()
