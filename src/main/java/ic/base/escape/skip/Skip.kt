package ic.base.escape.skip

import ic.app.tier.Tier
import ic.app.tier.tier

/**
 * Fast immediate escape from [Skippable] lambda.
 *
 * Under the hood this is just optimized exception throw.
 *
 * Use only with [Skippable] lambdas which allow invalid termination.
 * The only guaranteed result is that [Skip] will eject from the lambda,
 * so the caller can continue without computing the result of the lambda.
 *
 * @see skip
 */
class Skip : Throwable() {
    companion object {
        private val instanceField = Skip()

        val instance: Skip get() {
            // Production reuses one instance to avoid allocation and stack capture; other tiers
            // get a fresh trace per throw.
            return if (tier == Tier.Production) {
                instanceField
            } else {
                Skip()
            }
        }
    }
}
