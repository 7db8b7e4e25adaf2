/*
 * Holds one FAQ entry: a localized question and answer and an android flag, each nullable and
 * defaulting to null.
 */
package com.cyrolor.data.firebase.models

import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

data class Faq(
    @PropertyName("question")
    val question: LocalizeModel? = null,
    @PropertyName("answer")
    val answer: LocalizeModel? = null,
    @PropertyName("android")
    @SerializedName("android")
    val android: Boolean? = null,
)
