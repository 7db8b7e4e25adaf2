/*
 * Checks that every item meets a condition by throwing the Found signal to stop at the first item
 * the negated condition accepts.
 */
package ic.funs.effector.find

import ic.funs.cond.not

inline fun <Item> all(
    effector: ((Item) -> Any?) -> Any?,
    crossinline condition: (Item) -> Boolean
) : Boolean {
    
    val conditionNegation = not(condition)
    
    // Starts true, so an effector that yields no items gives true.
    var noItemMeetsTheCondition = true
    
    try {
        
        effector {
            if (conditionNegation(it)) {
                throw Found
            }
        }
        
    } catch (found: Found) {
        noItemMeetsTheCondition = false
    }
    
    return noItemMeetsTheCondition
    
}

@JvmName("allExt")
inline fun <Item> (((Item) -> Any?) -> Any?).all(
    crossinline condition: (Item) -> Boolean
) = ic.funs.effector.find.all(this, condition)
