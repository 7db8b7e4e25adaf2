/*
 * Finds the zero-based position of the first item meeting a condition, counting items as the
 * effector yields them and throwing Skip to stop at a match; one overload maps the position
 * through then, the other returns it directly.
 */
package ic.funs.effector.find

import ic.base.escape.skip.Skip

inline fun <Item, Result> (((Item) -> Any?) -> Any?).indexOf(
    
    /**
     * Provides value in case on successless search.
     * Uses [throw RuntimeException()] by default.
     * */
    noinline or: () -> Result = { throw RuntimeException() },
    
    then: (Long) -> Result,
    
    crossinline condition: (element: Item) -> Boolean
    
) : Result {
    
    var index = 0L

    var isFound = false
    
    try {
        
        this {
            if (condition(it)) {
                isFound = true
                throw Skip.instance
            }
            // Incremented only after a miss, so index equals the number of items before the match:
            // for a, b, c with b matching, it is 1.
            index++
        }
        
    } catch (skip: Skip) {}
    
    return if (isFound) then(index) else or()
    
}

inline fun <Item> (((Item) -> Any?) -> Any?).indexOf(
    
    /**
     * Provides value in case on successless search.
     * Uses [throw RuntimeException()] by default.
     * */
    noinline or: () -> Long = { throw RuntimeException() },
    
    crossinline condition: (element: Item) -> Boolean
    
) : Long {
    
    var index = 0L

    var isFound = false
    
    try {
        
        this {
            if (condition(it)) {
                isFound = true
                throw Skip.instance
            }
            index++
        }
        
    } catch (skip: Skip) {}
    
    return if (isFound) index else or()
    
}
