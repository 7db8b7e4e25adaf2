/*
 * Returns a CycleList over this list with the given loop count.
 */
package ic.struct.list.ext.lazy

import ic.struct.list.List
import ic.struct.list.lazy.cycle.CycleList

fun <Item : Any> List<Item>.lazyCycle (loopsCount :Long) :List<Item> =
    CycleList(this, loopsCount = loopsCount)
