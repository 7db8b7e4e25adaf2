package com.cyrolor.data.firebase.models

/**
 * Per-section scroll flags for banners and recommendation lists.
 */
data class ScrollSettings(
    val dashboardBanners: Boolean? = null,
    val shopBanners: Boolean? = null,
    val detailRecommends: Boolean? = null,
    val cardRecommends: Boolean? = null
)
