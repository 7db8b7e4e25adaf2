/*
 * Places where a banner can appear; each one maps to a creative slot name when it is tracked.
 */
package com.cyrolor.io.analytics.events.banners

internal sealed class BannerLocation {
    object Dashboard: BannerLocation()
    object Catalog: BannerLocation()
}
