/*
 * Throws AssertionError when the condition is true; in Production neither lambda runs.
 */
package ic.base.assert_

import ic.app.tier.Tier
import ic.app.tier.tier

// Assertions are skipped in production
inline fun assertNot(getMessage: () -> String, condition: () -> Boolean) {
    // getMessage is called only after the check fails, so a passing check never builds the
    // message.
    if (tier != Tier.Production && condition()) throw AssertionError(getMessage())
}

inline fun assertNot(message: String? = null, condition: () -> Boolean) {
    if (tier != Tier.Production && condition()) throw AssertionError(message)
}
