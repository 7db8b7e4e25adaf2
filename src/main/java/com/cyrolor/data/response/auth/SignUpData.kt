/*
 * Holds the sign-up response that Gson parses from upper-case JSON keys. @Parcelize makes it
 * Parcelable, so it can pass through a Bundle.
 */
package com.cyrolor.data.response.auth

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SignUpData(
    @SerializedName("ID")
    val accountId: String,
    @SerializedName("USER")
    val status: String?,
    @SerializedName("SMS")
    val isSms: Boolean?,
    @SerializedName("PHONE")
    val phone: String,
    @SerializedName("EMAIL")
    val email: String
) : Parcelable
