/*
 * One interface combining the ordered-set, finite-set and list views, with no members of its own.
 */
package ic.struct.order.set

import ic.struct.set.finite.FiniteSet

interface OrderedFiniteSet<Item> : OrderedSet<Item>, FiniteSet<Item>, List<Item>
