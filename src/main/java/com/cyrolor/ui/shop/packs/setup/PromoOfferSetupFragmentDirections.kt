/*
 * Builds the navigation action to the promo offer setup sheet. The companion factory wraps the
 * four values in a private NavDirections whose actionId is R.id.to_PromoOfferSetupSheetFragment.
 * The private constructor leaves that factory as the only way to get an action. The argument keys
 * are the same strings that PromoOfferSetupFragmentArgs uses.
 */
package com.cyrolor.ui.shop.packs.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cyrolor.R
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import java.io.Serializable

class  PromoOfferSetupFragmentDirections private constructor() {
    private data class ToPromoOfferSetupSheetFragment (
            val promotionOfferId: String,
            val promoSet       : SetInPromotionOffer,
            val mode           : Int,
            val toEnableChangeCount: Boolean): NavDirections {
        override val actionId: Int = R.id.to_PromoOfferSetupSheetFragment
        /**
         * The getter builds a new Bundle on every read, so later reads do not share state. The put
         * order differs from PromoOfferSetupFragmentArgs.toBundle, but the keys and types are the
         * same.
         */
        override val arguments      : Bundle
            get() {
                val result = Bundle()
                result.putString("promotionOfferId", this.promotionOfferId)
                if (Parcelable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
                    result.putParcelable("promoSet", this.promoSet as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
                    result.putSerializable("promoSet", this.promoSet as Serializable)
                } else {
                    throw UnsupportedOperationException(SetInPromotionOffer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putInt    ("mode"                , this.mode                )
                result.putBoolean("toEnableChangeCount" , this.toEnableChangeCount )
                return            result
            }
    }

    companion object {
        /**
         * The return type is the NavDirections interface, so callers never see the private data
         * class.
         */
        fun   toPromoOfferSetupSheetFragment(
                promotionOfferId: String,
                promoSet       : SetInPromotionOffer,
                mode           : Int,
                toEnableChangeCount: Boolean): NavDirections
                = ToPromoOfferSetupSheetFragment(
                promotionOfferId, promoSet, mode, toEnableChangeCount)
    }
}
