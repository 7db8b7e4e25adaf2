/*
 * Empties each app-level cache and the questionnaire-filled flag by calling their clear functions
 * one after another. No call is guarded, so if one throws, the clears after it do not run.
 */
package com.cyrolor.io.common.cache

import com.cyrolor.io.checkout.backdata.clearCheckoutBackendDataCache
import com.cyrolor.io.checkout.personaloffers.clearCheckoutPersonalOffersCache
import com.cyrolor.io.checkout.personaloffers_old.clearPersonalOffersCache
import com.cyrolor.io.deliverytime.clearDeliveryTimeCache
import com.cyrolor.io.history.products.clearFavoriteProductsCache
import com.cyrolor.io.inbox.cache.clearInboxCache
import com.cyrolor.io.outlets.get.clearOutletsCache
import com.cyrolor.io.outlets.getaddr.clearOutletsAddressesCache
import com.cyrolor.io.products.all.clearAllProductsCache
import com.cyrolor.io.promooffers.clearPromoOffersCache
import com.cyrolor.io.questionnaire.clearQuestionnaireCache
import com.cyrolor.io.questionnaire.clearIsQuestionnaireFilled

import ic.base.annotations.Blocking

import pribetor.orders.io.clearOrdersHistoryCache

/**
 * Marked Blocking, so callers should expect the current thread to be held until every clear call
 * returns. It takes no arguments and returns nothing; its only effect is through the called clear
 * functions.
 */
@Blocking
fun clearAllCache() {
    clearInboxCache()
    clearOutletsAddressesCache()
    clearOutletsCache()
    clearAllProductsCache()
    clearFavoriteProductsCache()
    clearPromoOffersCache()
    clearDeliveryTimeCache()
    clearOrdersHistoryCache()
    clearCheckoutBackendDataCache()
    clearCheckoutPersonalOffersCache()
    clearPersonalOffersCache()
    clearQuestionnaireCache()
    clearIsQuestionnaireFilled()
}
