/*
 * Counts the items an effector passes to its callback, either all of them or only those meeting a
 * condition, by calling the effector with a counting callback; an effector that is also HasCount
 * reports its count without being walked.
 */
package ic.funs.effector.count

import ic.ifaces.hascount.HasCount

inline fun <Item> count(
    effector: ((Item) -> Any?) -> Any?,
    
    crossinline condition: (Item) -> Boolean
    
) : Long {
    
    var count = 0L
    
    effector {
        if (condition(it)) ++count
    }
    
    return count
    
}

fun <Item> count(
    effector: ((Item) -> Any?) -> Any?
) : Long {
    
    if (effector is HasCount) return effector.count
    
    var count = 0L
    
    effector {
        count++
        Unit
    }
    
    return count
    
}

val <Item> (((Item) -> Any?) -> Any?).count : Long get() = if (this is HasCount) count else count(this)

@JvmName("countExt")
inline fun <Item> (((Item) -> Any?) -> Any?).count(

    crossinline condition: (Item) -> Boolean

) : Long = count(this, condition)
