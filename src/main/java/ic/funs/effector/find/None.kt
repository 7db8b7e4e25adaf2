/*
 * Returns true when no item meets the condition, throwing Found at the first match to end
 * traversal early; an effector with no items gives true.
 */
package ic.funs.effector.find

inline fun <Item> none(
    effector: ((Item) -> Any?) -> Any?,
    crossinline condition: (Item) -> Boolean
) : Boolean {
    
    var noItemMeetsTheCondition = true
    
    try {
        
        effector {
            if (condition(it)) {
                throw Found
            }
        }
        
    } catch (found: Found) {
        noItemMeetsTheCondition = false
    }
    
    return noItemMeetsTheCondition

}

@JvmName("noneExt")
inline fun <Item> (((Item) -> Any?) -> Any?).none(
    crossinline condition: (Item) -> Boolean
) = ic.funs.effector.find.none(this, condition)
