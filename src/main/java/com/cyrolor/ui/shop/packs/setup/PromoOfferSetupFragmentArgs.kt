/*
 * Carries the four navigation arguments of the promo offer setup screen and converts them to and
 * from a Bundle or a SavedStateHandle under fixed string keys. The two to* methods write every
 * field, and the two companion readers rebuild the object from a container. Each reader throws
 * IllegalArgumentException when a key is absent or a non-null value is null. It throws
 * UnsupportedOperationException when SetInPromotionOffer is neither Parcelable nor Serializable.
 * Writers and readers must use the same key strings, and so must
 * PromoOfferSetupFragmentDirections, which writes the same four keys.
 */
package com.cyrolor.ui.shop.packs.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import java.io.Serializable

/**
 * PromoOfferSetupVMFactory reads promotionOfferId and promoSet, and reduces mode to the single
 * test mode == 2. It does not read toEnableChangeCount.
 */
data class PromoOfferSetupFragmentArgs(
        val toEnableChangeCount: Boolean,
        val promotionOfferId: String,
        val promoSet       : SetInPromotionOffer,
        val mode           : Int
        ): NavArgs {
    fun toBundle()         : Bundle {
        val result = Bundle()
        result.putBoolean("toEnableChangeCount", this.toEnableChangeCount)
        result.putString ("promotionOfferId"   , this.promotionOfferId   )
        // The branch depends only on the fixed class, so every call takes the same path.
        // Parcelable is tested first, so a type that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
            result.putParcelable("promoSet", this.promoSet as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
            result.putSerializable("promoSet", this.promoSet as Serializable)
        } else {
            // This is reached only if SetInPromotionOffer implements neither interface. The
            // mention of Enum in the message is not checked by this code.
            throw UnsupportedOperationException(SetInPromotionOffer::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result.putInt    ("mode"               , this.mode               )
        return result
    }
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["toEnableChangeCount"] = this.toEnableChangeCount
        result["promotionOfferId"]    = this.promotionOfferId
        // The handle stores the value under its key as given, so this cast only asserts which
        // interface the value is kept as.
        if (Parcelable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
            result["promoSet"] = this.promoSet as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
            result["promoSet"] = this.promoSet as Serializable
        } else {
            throw UnsupportedOperationException(SetInPromotionOffer::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result["mode"] = this.mode
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle           (bundle: Bundle)           : PromoOfferSetupFragmentArgs {
            // Setting the class loader lets unparcelling of promoSet find the app's own classes
            // when the Bundle is read.
            bundle.classLoader = PromoOfferSetupFragmentArgs::class.java.classLoader
            val __toEnableChangeCount: Boolean
            // getBoolean returns false for an absent key, so containsKey is what separates a
            // missing argument from an explicit false.
            if (bundle.containsKey("toEnableChangeCount")) {
                __toEnableChangeCount = bundle.getBoolean("toEnableChangeCount")
            } else {
                throw IllegalArgumentException("Required argument \"toEnableChangeCount\" is missing and does not have an android:defaultValue")
            }
            val __promotionOfferId   : String
            if (bundle.containsKey("promotionOfferId")) {
                // A key that is present can still map to null, and the elvis turns that case into
                // an exception.
                __promotionOfferId = bundle.getString("promotionOfferId")?:let {
                    throw IllegalArgumentException("Argument \"promotionOfferId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"promotionOfferId\" is missing and does not have an android:defaultValue")
            }
            val __promoSet           : SetInPromotionOffer
            if (bundle.containsKey("promoSet")) {
                if (Parcelable::class.java.isAssignableFrom(SetInPromotionOffer::class.java) ||
                        Serializable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
                    // Bundle.get is untyped, so the value is cast to a nullable
                    // SetInPromotionOffer first and then checked for null.
                    __promoSet = bundle.get("promoSet") as SetInPromotionOffer?
                            ?:throw IllegalArgumentException("Argument \"promoSet\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(SetInPromotionOffer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"promoSet\" is missing and does not have an android:defaultValue")
            }
            val __mode: Int
            if (bundle.containsKey("mode")) {
                // getInt returns 0 for an absent key, so the containsKey test above keeps a
                // missing mode from reading as 0.
                __mode = bundle.getInt("mode")
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            return PromoOfferSetupFragmentArgs(__toEnableChangeCount, __promotionOfferId, __promoSet, __mode)
        }
        @JvmStatic
        fun fromSavedStateHandle (savedStateHandle: SavedStateHandle)  : PromoOfferSetupFragmentArgs {
            // Values in a SavedStateHandle can be null, so each value is read as nullable. Absence
            // and a stored null are rejected by separate checks.
            val __toEnableChangeCount: Boolean?
            if (savedStateHandle.contains("toEnableChangeCount")) {__toEnableChangeCount = savedStateHandle["toEnableChangeCount"]
            } else {
                throw IllegalArgumentException("Required argument \"toEnableChangeCount\" is missing and does not have an android:defaultValue")
            }
            // The key exists but holds null, which a Boolean argument cannot accept.
            if (__toEnableChangeCount == null) {
                throw IllegalArgumentException("Argument \"toEnableChangeCount\" of type boolean does not support null values")
            }
            val __promotionOfferId   : String?
            if (savedStateHandle.contains("promotionOfferId")) {
                __promotionOfferId = savedStateHandle["promotionOfferId"]
                if (__promotionOfferId == null) {
                    throw IllegalArgumentException("Argument \"promotionOfferId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"promotionOfferId\" is missing and does not have an android:defaultValue")
            }
            val __promoSet           : SetInPromotionOffer?
            if (savedStateHandle.contains("promoSet")) {
                if (Parcelable::class.java.isAssignableFrom(SetInPromotionOffer::class.java) ||
                        Serializable::class.java.isAssignableFrom(SetInPromotionOffer::class.java)) {
                    __promoSet = savedStateHandle["promoSet"]
                    if (__promoSet == null) {
                        throw IllegalArgumentException("Argument \"promoSet\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(SetInPromotionOffer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"promoSet\" is missing and does not have an android:defaultValue")
            }
            val __mode: Int?
            if (savedStateHandle.contains("mode")) {
                __mode = savedStateHandle["mode"]
                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            // The null checks above smart-cast each local to its non-null type, which allows this
            // constructor call to compile.
            return PromoOfferSetupFragmentArgs(__toEnableChangeCount, __promotionOfferId, __promoSet, __mode)
        }
    }
}
