package com.cyrolor.data.response

import com.google.gson.annotations.SerializedName
import com.cyrolor.data.model.StringValueWrapper

/**
 * The questionnaire saved for an outlet (GetOutletAnket); list values come ";"-separated.
 */
data class ClientQuestionnaireResponse(
    @SerializedName("BIRTHDAY")
    val birthday: String?,
    @SerializedName("WATER_USAGE")
    val waterUsage: StringValueWrapper?,
    @SerializedName("COMUNICATION")
    val communication: StringValueWrapper?,
    @SerializedName("NUMBER_FAMILY")
    val familyCount: Int?,
    @SerializedName("CHILDREN")
    val hasChildren: Boolean?,
    @SerializedName("BIRTHDAYS_CHILDREN")
    val childrenBirthday: StringValueWrapper?
)
