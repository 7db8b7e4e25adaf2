/*
 * Returns the first item meeting a condition, stopping the effector by throwing Skip; the two
 * overloads differ only in whether the fallback is computed lazily or given as a value.
 */
package ic.funs.effector.find

import ic.base.escape.skip.Skip

inline fun <Result, Item : Result, Failure : Result> (((Item) -> Any?) -> Any?).find(
    
    /**
     * Provides value in case on successless search.
     * Uses [throw RuntimeException()] by default.
     * */
    noinline or: () -> Failure = { throw RuntimeException() },
    
    crossinline condition: (element: Item) -> Boolean
    
) : Result {

    var result : Item? = null
    // Kept apart from result so that a matching null item is returned as null rather than replaced
    // by the fallback.
    var atLeastOne = false

    try {
        
        invoke {
            if (condition(it)) {
                result = it
                atLeastOne = true
                throw Skip.instance
            }
        }
        
    } catch (stubException: Skip) {}
    
    // With no match, the default or throws RuntimeException.
    return if (atLeastOne) result as Result else or()
    
}

inline fun <Result, Item : Result, Failure : Result> (((Item) -> Any?) -> Any?).find(

    or: Failure,
    
    crossinline condition: (Item) -> Boolean

) : Result {

    var result : Item? = null
    var atLeastOne = false

    try {
        
        invoke {
            if (condition(it)) {
                result = it
                atLeastOne = true
                throw Skip.instance
            }
        }
        
    } catch (stubException: Skip) {}
    
    return if (atLeastOne) result as Result else or
    
}
