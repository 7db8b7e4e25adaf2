/*
 * Provides factory methods, all in the companion object, that each return a NavDirections for one
 * navigation action. Actions with no arguments use ActionOnlyNavDirections, which carries only the
 * action id. Actions with arguments use private data classes that build a new Bundle each time
 * arguments is read. Because these are data classes, two directions with equal arguments compare
 * equal.
 */
package com.cyrolor.ui.cart

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, so callers go only through the
 * companion methods.
 */
class CartFragmentDirections private constructor() {
  private data class ToProductDetailFragment(
    val productId: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_productDetailFragment

    /**
     * The Bundle keys must match the argument names the destination reads, because values are
     * looked up by key.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("productId", this.productId)
      return result
    }
  }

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
      // The interface check runs each time arguments is read. Parcelable is tested first, so a
      // type that implements both interfaces is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
        result.putParcelable("promoSet", this.promoSet as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
        result.putSerializable("promoSet", this.promoSet as Serializable)
      } else {
        // This throws only when arguments is read, not when the direction is constructed.
        throw UnsupportedOperationException(SetInPromotionOffer::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("mode", this.mode)
      result.putBoolean("toEnableChangeCount", this.toEnableChangeCount)
      return result
    }
  }

  /**
   * The default "0" matches the default in the companion factory. A call without a code therefore
   * stores "0" under "code".
   */
  private data class ToReferralProgramActiveUser(
    val code: String = "0"
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_ReferralProgramActiveUser

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("code", this.code)
      return result
    }
  }

  private data class ToReferralProgramNewUser(
    val code: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_ReferralProgramNewUser

    override val arguments: Bundle get() {
      val result = Bundle()
      // A null code is still written, so the key is present with a null value.
      result.putString("code", this.code)
      return result
    }
  }

  companion object {
    public fun toGreenTorba(): NavDirections = ActionOnlyNavDirections(R.id.to_GreenTorba)

    public fun actionCartFragmentToNavigationCheckout(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cartFragment_to_navigation_checkout)

    public fun actionCartFragmentToShopFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cartFragment_to_shopFragment)

    public fun toProductDetailFragment(productId: String): NavDirections =
        ToProductDetailFragment(productId)

    public fun toReferralProgramDisabledFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ReferralProgramDisabledFragment)

    public fun toReferralRules(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ReferralRules)

    public fun toReferralProgramActiveUser(code: String = "0"): NavDirections =
        ToReferralProgramActiveUser(code)

    public fun toReferralProgramInactiveUser(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ReferralProgramInactiveUser)

    public fun toReferralProgramNewUser(code: String?): NavDirections = ToReferralProgramNewUser(code)

    public fun toPromoOfferSetupSheetFragment(
      promotionOfferId: String,
      promoSet: SetInPromotionOffer,
      mode: Int,
      toEnableChangeCount: Boolean
    ): NavDirections = ToPromoOfferSetupSheetFragment(promotionOfferId, promoSet, mode, toEnableChangeCount)
  }
}
