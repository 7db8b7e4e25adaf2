package ic.ifaces.mutable.funs

import ic.ifaces.mutable.Mutable

/**
 * Note:
 * 1. Both exemplars are assumed to be already synchronized inside the [block] implementation.
 *    You shouldn't care about it in the [block] body.
 * 2. This function semantics is similar to the semantics of the `synchronized` keyword:
 *    return from the locked [block] unlocks both given exemplars.
 */
inline fun <Result> synchronized(a: Mutable, b: Mutable, block: () -> Result): Result {
    val mutexA = a.mutex
    val mutexB = b.mutex
    // Locks a then b and releases b then a; nesting frees a even if seizing b throws.
    mutexA.seize()
    try {
        mutexB.seize()
        try {
            // Returning from block runs both finally clauses, so both mutexes are released.
            return block()
        }
        finally {
            mutexB.release()
        }
    }
    finally {
        mutexA.release()
    }
}

/**
 * Locks only the arguments that implement Mutable, in the same a-then-b order as synchronized.
 */
inline fun <Result> synchronizedIfMutable(a: Any, b: Any, block: () -> Result): Result {
    if (a is Mutable) {
        if (b is Mutable) {
            val mutexA = a.mutex
            val mutexB = b.mutex
            mutexA.seize()
            try {
                mutexB.seize()
                try {
                    return block()
                }
                finally {
                    mutexB.release()
                }
            }
            finally {
                mutexA.release()
            }
        }
        else {
            // Only a is Mutable, so only its mutex guards block.
            val mutexA = a.mutex
            mutexA.seize()
            try {
                return block()
            }
            finally {
                mutexA.release()
            }
        }
    }
    else {
        if (b is Mutable) {
            val mutexB = b.mutex
            mutexB.seize()
            try {
                return block()
            }
            finally {
                mutexB.release()
            }
        }
        else {
            // Neither argument is Mutable, so block runs with no lock held.
            return block()
        }
    }
}

/**
 * A non-Mutable argument runs block without locking.
 */
inline fun <Result> synchronizedIfMutable(a: Any, block: () -> Result): Result {
    if (a is Mutable) {
        val mutexA = a.mutex
        mutexA.seize()
        try {
            return block()
        }
        finally {
            mutexA.release()
        }
    }
    else {
        return block()
    }
}
