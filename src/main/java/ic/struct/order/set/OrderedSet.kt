package ic.struct.order.set

import ic.struct.set.Set

/**
 * A set whose items come in a fixed order.
 */
interface OrderedSet <Item> : Set<Item>
