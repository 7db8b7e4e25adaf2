/*
 * Holds a created order's details and makes them Parcelable by hand: writeToParcel writes six
 * fields as strings, with enums written by name, and the CREATOR companion reads them back in that
 * order.
 */
package com.cyrolor.ui.checkout.dialog.order.state

import android.os.Parcel
import android.os.Parcelable

data class OrderCreatedSuccessfullyState(
    val orderType: OrderType = OrderType.DELIVERY,
    val address: String,
    val orderDate: String,
    val additionalText: String,
    val confirmButtonText: ConfirmButtonText = ConfirmButtonText.DELIVERY,
    val fillQuestionnaireButtonText: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the argument order in createFromParcel, or values are read
        // into the wrong fields.
        parcel.writeString(orderType.name)
        parcel.writeString(address)
        parcel.writeString(orderDate)
        parcel.writeString(additionalText)
        parcel.writeString(confirmButtonText.name)
        parcel.writeString(fillQuestionnaireButtonText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderCreatedSuccessfullyState> {

        override fun createFromParcel(parcel: Parcel): OrderCreatedSuccessfullyState {
            // Reads use !!, so a null or an unknown enum name throws; only the questionnaire text
            // may be null.
            return OrderCreatedSuccessfullyState(
                OrderType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ConfirmButtonText.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderCreatedSuccessfullyState?> {
            return arrayOfNulls(size)
        }
    }
}
