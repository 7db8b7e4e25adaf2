/*
 * ReferralHistoryItem stores PLUS's name for non-negative amounts and MINUS's name for negative
 * ones.
 */
package com.cyrolor.data.model.referral

enum class HistoryItemState {
    PLUS,
    MINUS,
    NEW
}
