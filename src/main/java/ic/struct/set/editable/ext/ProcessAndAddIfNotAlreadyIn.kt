package ic.struct.set.editable.ext

import ic.struct.set.editable.EditableSet

/**
 *
 * Adds item to [set] and then processes it,
 * only if it doesn't belong to [set] yet.
 *
 */
fun <Item> Item.processAndAddIfNotAlreadyIn (
    set: EditableSet<Item>,
    process: Item.() -> Unit
) {
    if (set.contains(this)) return
    // Adding before processing means an item reached again during process is skipped.
    set.add_2(this)
    this.process()
}
