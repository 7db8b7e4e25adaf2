/*
 * Throws AssertionError when the condition is false; in Production neither lambda runs.
 */
package ic.base.assert_

import ic.app.tier.Tier
import ic.app.tier.tier

// Assertions are skipped in production
inline fun assert(getMessage: () -> String, condition: () -> Boolean) {
    // getMessage is called only after the check fails, so a passing check never builds the
    // message.
    if (tier != Tier.Production && !condition()) throw AssertionError(getMessage())
}

inline fun assert(message: String? = null, condition: () -> Boolean) {
    if (tier != Tier.Production && !condition()) throw AssertionError(message)
}
