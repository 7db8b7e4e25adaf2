/*
 * Resolves the app tier lazily and caches it, trying the running app's own tier, then the engine's
 * tierString, then its default; setting tier replaces the cache.
 */
package ic.app.tier

import ic.app.runtimeAppOrNull
import ic.base.platform.AndroidBasePlatform

import java.util.Locale

private var cachedTier: Tier? = null

var tier: Tier
    get () = cachedTier ?: (
        runtimeAppOrNull ?.thisTier ?: when (AndroidBasePlatform.appEngine.tierString ?.lowercase(Locale.ROOT)) {
            "dev" -> Tier.Development
            "prod" -> Tier.Production
            "debug" -> Tier.Debug
            "stage" -> Tier.Stage
            else -> AndroidBasePlatform.appEngine.defaultTier
        }
    ).also { cachedTier = it }
    set (value) { cachedTier = value }

/**
 * Each read clears the cache, so the next tier read resolves it again.
 */
val tierMayChange get () = cachedTier.let { cachedTier = null }
