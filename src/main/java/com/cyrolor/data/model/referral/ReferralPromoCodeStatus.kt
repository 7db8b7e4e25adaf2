package com.cyrolor.data.model.referral

import com.google.gson.annotations.SerializedName

/**
 * Модель для получения статуса промокода(действует или нет ) с сервера
 *
 * @param isPromoCodeValid Промокод прошел проверку
 */
data class ReferralPromoCodeStatus(
    /**
     * Промокод прошел проверку
     */
    @SerializedName("IsValidPromocode")
    val isPromoCodeValid: Boolean = false,
)
