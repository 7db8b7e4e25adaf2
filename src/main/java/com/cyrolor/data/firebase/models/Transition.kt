/*
 * Holds a navigation target read from Firebase Realtime Database, where each @PropertyName gives
 * the database key, and passes it between Android components as a Parcelable. Every property is
 * nullable with a default, so Kotlin generates a no-argument constructor for the database mapper
 * and missing keys stay null. url is the only var, so it can be reassigned after loading.
 */
package com.cyrolor.data.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.PropertyName

data class Transition(
    @PropertyName("type") val type: String? = null,
    @PropertyName("url") var url: String? = null,
    @PropertyName("notificationId") val notificationId: String? = null,
    @PropertyName("stockId") val stockId: String? = null,
    @PropertyName("catalogId") val catalogId: String? = null,
    @PropertyName("productId") val productId: String? = null,
    @PropertyName("orderIdentifier") val orderIdentifier: String? = null,
    @PropertyName("productIds") val productIds: List<String>? = null,
    @PropertyName("referral") val referral: String? = null
) : Parcelable {

    /**
     * Fields are written in constructor order and createFromParcel reads them back by position, so
     * adding, removing or reordering a field must change both in step. Nulls survive the round
     * trip, including a null productIds list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(url)
        dest.writeString(notificationId)
        dest.writeString(stockId)
        dest.writeString(catalogId)
        dest.writeString(productId)
        dest.writeString(orderIdentifier)
        dest.writeStringList(productIds)
        dest.writeString(referral)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_CHECKOUT = "checkout"
        const val TYPE_ORDERS = "orders"
        const val TYPE_ACCOUNT = "account"
        const val TYPE_WEB = "web"
        const val TYPE_SHOP = "shop"
        const val TYPE_GREEN_TORBA = "greentorba"
        const val TYPE_INBOX = "inbox"
        const val TYPE_OPEN_CHECKOUT_IF_CAN = "open_checkout_if_can"
        const val TYPE_ACTIONS = "actions"
        const val TYPE_LOYALTY = "loyalty"
        const val TYPE_REFERRAL = "referral"
        const val TYPE_BASKET = "basket"
        const val TYPE_ORDER_EVALUATION = "orderevaluation"

        @JvmField
        val CREATOR: Parcelable.Creator<Transition> = object : Parcelable.Creator<Transition> {
            override fun createFromParcel(parcel: Parcel): Transition {
                return Transition(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Transition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
