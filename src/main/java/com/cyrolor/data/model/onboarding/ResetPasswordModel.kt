/*
 * Carries just a phone number, with no SerializedName key override.
 */
package com.cyrolor.data.model.onboarding

data class ResetPasswordModel(
        val phone: String
)
