/*
 * Tests whether any item meets a condition, throwing the Found signal to leave the effector at the
 * first match; atLeastOne is an older form of the same test.
 */
package ic.funs.effector.find

inline fun <Item> (((Item) -> Any?) -> Any?).any(

    crossinline condition: (Item) -> Boolean

) : Boolean {

    try {

        invoke {
            if (condition(it)) throw Found
        }

        // Reached only when the effector returned without any item matching.
        return false

    } catch (found: Found) {
        return true
    }

}

@Deprecated("Use any")
inline fun <Item> atLeastOne(

    effector: ((Item) -> Any?) -> Any?,

    crossinline condition: (Item) -> Boolean

) : Boolean {

    try {

        effector {
            if (condition(it)) throw Found
        }

        return false

    } catch (found: Found) {
        return true
    }

}

@Deprecated("Use any")
@JvmName("atLeastOneExt")
inline fun <Item> (((Item) -> Any?) -> Any?).atLeastOne(

    crossinline condition: (Item) -> Boolean

) : Boolean = atLeastOne(this, condition)
