package com.cyrolor.data.model.referral

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Ответ сервера с историей начислений и списаний бонусов
 *
 * @param data Список операций с бонусами
 */
data class HistoryResponse(

    /**
     * Список операций с бонусами
     */
    @SerializedName("data")
    var data: ArrayList<ReferralHistoryItem> = arrayListOf(),
    var success: Boolean
)
