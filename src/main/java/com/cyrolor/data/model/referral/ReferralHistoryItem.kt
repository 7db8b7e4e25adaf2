package com.cyrolor.data.model.referral

import com.google.gson.annotations.SerializedName
import com.cyrolor.data.firebase.models.LocalizeModel
import java.math.BigDecimal

/**
 * Модель для получения истории начислений или списания бонусов покупателя
 *
 * @param amount Количество бонусных баллов потраченных или начисленных
 * @param date Дата списания или начисления бонусных баллов
 * @param timeOfUsingBonus Время списания бонусов
 * @param description  Описание причины списания или начисления, переведенные на локали
 * @param type Тип: доход (начисление баллов) или расход (списание)
 */
class ReferralHistoryItem(
    /**
     * Количество бонусных баллов потраченных или начисленных
     */
    @SerializedName("POINTS")
    var amount: BigDecimal = BigDecimal.ZERO,

    /**
     * Дата списания или начисления бонусных баллов
     */
    @SerializedName("DATE")
    val date: String = "",

    @SerializedName("BURN_POINTS")
    val timeOfUsingBonus: String? = null,

    /**
     * Описание причины списания или начисления, переведенные на локали
     */
    @SerializedName("NAME")
    val description: LocalizeModel = LocalizeModel(),

    var isDate: Boolean = false,

    /**
     * Тип: доход (начисление баллов) или расход (списание)
     * если баллов не меньше нуля, то тип доход иначе расход
     */
    var type: String = if (amount >= BigDecimal.ZERO) {
        /**
         * Zero counts as income: an amount of 0 gives "PLUS", and -50 gives "MINUS".
         */
        HistoryItemState.PLUS.toString()
    } else {
        // The type is computed once at construction, so reassigning amount later leaves it
        // unchanged.
        HistoryItemState.MINUS.toString()
    },
)
