package ic.struct.set.finite

import ic.struct.collection.Collection
import ic.struct.set.Set

/**
 * A set whose items can all be visited: [contains] answers membership and invoking it feeds
 * each item to the given action once.
 */
interface FiniteSet <Item> : Set<Item>, Collection<Item> {

	companion object

}
