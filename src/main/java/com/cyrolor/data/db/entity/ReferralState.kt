/*
 * Enumerates four referral states; their declared order fixes each constant's ordinal.
 */
package com.cyrolor.data.db.entity

enum class ReferralState {
    NEW, ENABLE, INACTIVE, DISABLED
}
