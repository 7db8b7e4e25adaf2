package ic.struct.set.editable.ext

import ic.struct.set.editable.EditableSet

/**
 *
 * Add or remove, depending on whether item
 * exists or doesn't exist in set.
 *
 */
fun <Item> EditableSet<Item>.flip (item: Item) {
    // Toggles membership, so two calls leave the set unchanged.
    if (contains(item))
        remove_2(item)
    else
        add_2(item)
}
