/*
 * Builds the NavDirections objects for navigation actions that start from the shop screen. The
 * constructor and the argument-carrying classes are private, so callers get these objects only
 * from the companion factory functions. Actions without arguments use ActionOnlyNavDirections.
 * Actions with arguments use data classes whose arguments getter writes each property to a Bundle
 * under a fixed string key, and the destination must read it back under that same key. The
 * product-detail action is delegated to NavigationShopDirections.
 */
package com.cyrolor.ui.shop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.NavigationShopDirections
import com.cyrolor.R
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import java.io.Serializable

class ShopFragmentDirections private constructor() {
  private data class ToComboPackDetails(val comboPackId: String) : NavDirections {
    override val actionId: Int get() = R.id.toComboPackDetails

    /**
     * Each read builds a new Bundle, so changes a caller makes to one result never show up in
     * later reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("comboPackId", this.comboPackId)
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
      // Picks the Bundle encoding by checking SetInPromotionOffer's class at run time. Parcelable
      // is tried first, so a type that implements both interfaces goes through putParcelable.
      if (Parcelable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
        result.putParcelable("promoSet", this.promoSet as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
        result.putSerializable("promoSet", this.promoSet as Serializable)
      } else {
        // Reached only when the type is neither Parcelable nor Serializable, so the failure shows
        // up when arguments is read, not when the directions object is built.
        throw UnsupportedOperationException("${SetInPromotionOffer::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("mode", this.mode)
      result.putBoolean("toEnableChangeCount", this.toEnableChangeCount)
      return result
    }
  }

  private data class ToReferralProgramActiveUser(
    val code: String = "0"
  ) : NavDirections {
    override val actionId: Int get() = R.id.toReferralProgramActiveUser

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("code", this.code)
      return result
    }
  }

  private data class ToReferralProgramNewUser(
    val code: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.toReferralProgramNewUser

    override val arguments: Bundle get() {
      val result = Bundle()
      // putString accepts null, so a null code is stored as a null value under "code", and the
      // receiving screen has to allow that.
      result.putString("code", this.code)
      return result
    }
  }

  companion object {
    public fun toGreenTorba(): NavDirections = ActionOnlyNavDirections(R.id.to_GreenTorba)

    public fun toSubcategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_subcategoryFragment)

    public fun toReferralProgramDisabledFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ReferralProgramDisabledFragment)

    public fun toReferralRules(): NavDirections = ActionOnlyNavDirections(R.id.to_ReferralRules)

    /**
     * Leaving out code passes "0", which matches the data class's own default.
     */
    public fun toReferralProgramActiveUser(code: String = "0"): NavDirections =
        ToReferralProgramActiveUser(code)

    public fun toReferralProgramInactiveUser(): NavDirections =
        ActionOnlyNavDirections(R.id.toReferralProgramInactiveUser)

    public fun toReferralProgramNewUser(code: String?): NavDirections =
        ToReferralProgramNewUser(code)

    public fun toPromoOfferSetupSheetFragment(
      promotionOfferId: String,
      promoSet: SetInPromotionOffer,
      mode: Int,
      toEnableChangeCount: Boolean
    ): NavDirections = ToPromoOfferSetupSheetFragment(promotionOfferId, promoSet, mode,
        toEnableChangeCount)

    /**
     * This action's id and argument keys come from NavigationShopDirections, not from this class.
     */
    public fun toProductDetailFragment(productId: String): NavDirections =
        NavigationShopDirections.toProductDetailFragment(productId)

    public fun toComboPackDetails(comboPackId: String): NavDirections =
        ToComboPackDetails(comboPackId)
  }
}
