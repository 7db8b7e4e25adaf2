/*
 * Builds the NavDirections a checkout screen uses to leave for other destinations, each pairing an
 * R.id action with an argument Bundle. Actions without arguments use ActionOnlyNavDirections.
 * Actions with arguments use private data classes that build their Bundle on every read of
 * arguments. Callers reach these only through the companion factory functions, and the outer class
 * cannot be instantiated. Keys in each Bundle must match the argument names the receiving
 * destinations read.
 */
package com.cyrolor.ui.checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.model.outlet.Outlet
import java.io.Serializable

class CheckoutFragmentDirections private constructor() {
    /**
     * As a data class, two directions with equal field values compare equal, which includes the
     * same action id and the same arguments.
     */
    private data class ToPromoOfferSetupSheetFragment(
        val promotionOfferId: String,
        val promoSet: SetInPromotionOffer,
        val mode: Int,
        val toEnableChangeCount: Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.to_PromoOfferSetupSheetFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("promotionOfferId", this.promotionOfferId)
            // The check is made on the declared class, not on the runtime value, so the branch
            // taken is fixed for SetInPromotionOffer. Parcelable wins if the class implements
            // both.
            if (Parcelable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
                result.putParcelable("promoSet", this.promoSet as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
                result.putSerializable("promoSet", this.promoSet as Serializable)
            } else {
                // This is reached only if SetInPromotionOffer implements neither interface. In
                // that case every read of arguments throws instead of yielding a Bundle.
                throw UnsupportedOperationException(SetInPromotionOffer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putInt("mode", this.mode)
            result.putBoolean("toEnableChangeCount", this.toEnableChangeCount)
            return result
        }
    }

    private data class ToReferralProgramNewUser(
        val code: String?
    ) : NavDirections {
        override val actionId: Int get() = R.id.to_ReferralProgramNewUser

        override val arguments: Bundle get() {
            val result = Bundle()
            // A null code is still written as a present key holding null; it is not left out.
            result.putString("code", this.code)
            return result
        }
    }

    private data class ToAddAddressFragment(
        val editedAddress: Outlet?
    ) : NavDirections {
        override val actionId: Int get() = R.id.to_addAddressFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Outlet::class.java)) {
                // The nullable cast lets a null editedAddress through, so the key is written with
                // a null value.
                result.putParcelable("editedAddress", this.editedAddress as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Outlet::class.java)) {
                result.putSerializable("editedAddress", this.editedAddress as Serializable?)
            } else {
                throw UnsupportedOperationException(Outlet::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
    }

    private data class ToAddressFragment(
        val isCheckout: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.to_addressFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isCheckout", this.isCheckout)
            return result
        }
    }

    private data class ToGdprPolicy(
        val fromCheckout: Boolean,
        val isAlreadyAccepted: Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.to_GdprPolicy

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("fromCheckout", this.fromCheckout)
            result.putBoolean("isAlreadyAccepted", this.isAlreadyAccepted)
            return result
        }
    }

    companion object {
        /**
         * Actions built this way carry only the action id, with no argument Bundle.
         */
        fun toTorbaFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_TorbaFragment)

        fun toAddAddressFragment(editedAddress: Outlet?): NavDirections = ToAddAddressFragment(editedAddress)

        fun toWeb(): NavDirections = ActionOnlyNavDirections(R.id.to_Web)

        fun toFishkaRegistration(): NavDirections = ActionOnlyNavDirections(R.id.to_FishkaRegistration)

        /**
         * Calling this with no argument gives isCheckout = false, the same as the data class
         * default.
         */
        fun toAddressFragment(isCheckout: Boolean = false): NavDirections = ToAddressFragment(isCheckout)

        fun toReferralProgramNewUser(code: String?): NavDirections = ToReferralProgramNewUser(code)

        fun toReferralProgramActiveUser(): NavDirections = ActionOnlyNavDirections(R.id.to_ReferralProgramActiveUser)

        /**
         * All four values are forwarded unchanged. mode is stored as a plain Int with no range
         * check here.
         */
        fun toPromoOfferSetupSheetFragment(
            promotionOfferId: String,
            promoSet: SetInPromotionOffer,
            mode: Int,
            toEnableChangeCount: Boolean
        ): NavDirections = ToPromoOfferSetupSheetFragment(promotionOfferId, promoSet, mode,
                toEnableChangeCount)

        fun toGreenTorba(): NavDirections = ActionOnlyNavDirections(R.id.to_GreenTorba)

        fun toGdprPolicy(fromCheckout: Boolean, isAlreadyAccepted: Boolean): NavDirections =
                ToGdprPolicy(fromCheckout, isAlreadyAccepted)

        fun toCommentFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_commentFragment)
    }
}
