/*
 * Holds one outlet as parsed from server JSON by Gson, exposes it through the PribeTorLocation
 * interface, and lets Android pass it between components as a Parcelable. SerializedName maps the
 * server's upper-case keys onto the constructor properties, and the overriding locationId and
 * addressPaymentForms are computed from those properties on each read. writeToParcel and the
 * Parcel constructor form a pair that must write and read the same values in the same order, and
 * CREATOR is how Android reaches that constructor. The hand-written equals and hashCode cover one
 * property set, which leaves out id, serverAddressPaymentForms and pickup.
 */
package com.cyrolor.model.outlet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyrolor.data.db.entity.outlets.Pickup
import com.cyrolor.data.io.model.AddressPaymentForms
import com.cyrolor.model.location.PribeTorLocation

data class Outlet(
    var id: Int = 0,
    @Expose
    @SerializedName("AP_NUMBER")
    var apNumber: String = "",
    @Expose
    @SerializedName("AQUA_POINTS")
    var aquaPoints: Int? = null,
    @Expose
    @SerializedName("BOTTLES")
    var bottles: Int? = null,
    @Expose
    @SerializedName("BRANCH_ID")
    override var branchId: String = "",
    @Expose
    @SerializedName("CITY")
    override var cityId: String = "",
    @Expose
    @SerializedName("CITY_NAME")
    var cityName: String = "",
    @Expose
    @SerializedName("CLOSED")
    var closed: String? = null,
    @Expose
    @SerializedName("CLOSED_DATE")
    var closedDate: String? = null,
    @Expose
    @SerializedName("COMMENT")
    var comment: String? = null,
    @Expose
    @SerializedName("FLOOR")
    var floor: String? = null,
    @Expose
    @SerializedName("FRANCH")
    var franch: Boolean? = null,
    @Expose
    @SerializedName("HOUSE")
    var house: String = "",
    @Expose
    @SerializedName("ID")
    override var outletId: String = "",
    @Expose
    @SerializedName("MEMBER_LP")
    var memberLp: Boolean = false,
    @Expose
    @SerializedName("Name")
    var name: String? = null,
    @Expose
    @SerializedName("NEW_CLIENT")
    var newClient: Boolean? = null,
    @Expose
    @SerializedName("PAYSYSTEM")
    var paySystemString: String? = null,
    @Expose
    @SerializedName("QUESTIONNAIRE")
    var questionnaire: Boolean? = null,
    @Expose
    @SerializedName("STOCK_ID")
    var stock_id: Boolean? = null,
    @Expose
    @SerializedName("STREET")
    var street: String = "",
    @Expose
    @SerializedName("TYPE")
    override var typeString: String? = null,
    @Expose
    @SerializedName("REFERRAL_PROGRAMM")
    var referralState: String? = null,
    @SerializedName("GREEN_TORBA")
    var greenTorba: Int? = null,
    @SerializedName("MAX_GREEN_TORBA")
    var maxGreenTorba: Int? = null,
    var isCity: Boolean = false,
    var useForCheckout: Boolean = false,
    @SerializedName("MIND_BOX_TEST")
    var isMindboxAvailable: Boolean = false,
    @Expose
    @SerializedName("FORMS_PAYMENT")
    var serverAddressPaymentForms: List<String> = emptyList(),
    var pickup: Pickup? = null
) : PribeTorLocation, Parcelable {

    // Built from outletId on every read, so a later change to outletId changes the key too; for
    // example outletId "17" gives "outlet:17".
    override val locationId: String
        get() = "outlet:$outletId"

    // The list is rebuilt on every access, with one entry per known server name in the same order.
    // Duplicates are kept, unknown names are left out, and an empty server list gives an empty result.
    override val addressPaymentForms: List<AddressPaymentForms>
        get() {
            val paymentForms = mutableListOf<AddressPaymentForms>()
            serverAddressPaymentForms.forEach{
                AddressPaymentForms.getByServerName(it)?.let { form -> paymentForms.add(form) }
            }
            return paymentForms
        }

    // Reads each value in the order writeToParcel wrote it, and the arguments line up with the
    // primary constructor's parameter order, so adding, removing or moving a property means
    // changing all three places together. A nullable Int or Boolean takes two reads, the presence
    // flag then the value, which Kotlin evaluates left to right inside each if expression, and
    // booleans come back as value != 0. The !! reads on the non-null strings and on the string
    // list throw if the parcel holds null at that position.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!,
        if (parcel.readInt() != 0) parcel.readParcelable(Pickup::class.java.classLoader) else null
    )

    // Compares every property except id, serverAddressPaymentForms and pickup, so two outlets that
    // differ only in those are equal. The javaClass check returns false for null and for objects
    // of another type before the cast.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Outlet

        if (apNumber != other.apNumber) return false
        if (aquaPoints != other.aquaPoints) return false
        if (bottles != other.bottles) return false
        if (branchId != other.branchId) return false
        if (cityId != other.cityId) return false
        if (cityName != other.cityName) return false
        if (closed != other.closed) return false
        if (closedDate != other.closedDate) return false
        if (comment != other.comment) return false
        if (floor != other.floor) return false
        if (franch != other.franch) return false
        if (house != other.house) return false
        if (outletId != other.outletId) return false
        if (memberLp != other.memberLp) return false
        if (name != other.name) return false
        if (newClient != other.newClient) return false
        if (paySystemString != other.paySystemString) return false
        if (questionnaire != other.questionnaire) return false
        if (stock_id != other.stock_id) return false
        if (street != other.street) return false
        if (typeString != other.typeString) return false
        if (greenTorba != other.greenTorba) return false
        if (maxGreenTorba != other.maxGreenTorba) return false
        if (referralState != other.referralState) return false
        if (isCity != other.isCity) return false
        if (useForCheckout != other.useForCheckout) return false
        if (isMindboxAvailable != other.isMindboxAvailable) return false

        return true
    }

    // Mixes exactly the properties that equals compares, so equal outlets give equal hashes. Each
    // step multiplies by 31 and adds the next part, wrapping on Int overflow. A null adds 0, so
    // null and 0 count alike for aquaPoints, bottles, greenTorba and maxGreenTorba, and a Boolean
    // adds 1231 for true or 1237 for false. For example, if apNumber hashes to h and aquaPoints is
    // 5, the result after two steps is 31*h + 5.
    override fun hashCode(): Int {
        var result = apNumber.hashCode()
        result = 31 * result + (aquaPoints ?: 0)
        result = 31 * result + (bottles ?: 0)
        result = 31 * result + branchId.hashCode()
        result = 31 * result + cityId.hashCode()
        result = 31 * result + cityName.hashCode()
        result = 31 * result + (closed?.hashCode() ?: 0)
        result = 31 * result + (closedDate?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (floor?.hashCode() ?: 0)
        result = 31 * result + (franch?.hashCode() ?: 0)
        result = 31 * result + house.hashCode()
        result = 31 * result + outletId.hashCode()
        result = 31 * result + memberLp.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (newClient?.hashCode() ?: 0)
        result = 31 * result + (paySystemString?.hashCode() ?: 0)
        result = 31 * result + (questionnaire?.hashCode() ?: 0)
        result = 31 * result + (stock_id?.hashCode() ?: 0)
        result = 31 * result + street.hashCode()
        result = 31 * result + (typeString?.hashCode() ?: 0)
        result = 31 * result + (greenTorba ?: 0)
        result = 31 * result + (maxGreenTorba ?: 0)
        result = 31 * result + (referralState?.hashCode() ?: 0)
        result = 31 * result + isCity.hashCode()
        result = 31 * result + isMindboxAvailable.hashCode()
        result = 31 * result + useForCheckout.hashCode()
        return result
    }

    // Unlike equals, the text includes id, serverAddressPaymentForms and pickup, so two equal
    // outlets can print differently.
    override fun toString(): String {
        return "Outlet(id=$id, apNumber=$apNumber, aquaPoints=$aquaPoints, bottles=$bottles, branchId=$branchId, cityId=$cityId, cityName=$cityName, closed=$closed, closedDate=$closedDate, comment=$comment, floor=$floor, franch=$franch, house=$house, outletId=$outletId, memberLp=$memberLp, name=$name, newClient=$newClient, paySystemString=$paySystemString, questionnaire=$questionnaire, stock_id=$stock_id, street=$street, typeString=$typeString, referralState=$referralState, greenTorba=$greenTorba, maxGreenTorba=$maxGreenTorba, isCity=$isCity, useForCheckout=$useForCheckout, isMindboxAvailable=$isMindboxAvailable, serverAddressPaymentForms=$serverAddressPaymentForms, pickup=$pickup)"
    }

    // Returns 0 to report that the flattened form holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The written sequence is id, then the properties in declaration order, ending with the
        // string list and the pickup, and each step must match a read in the Parcel constructor.
        parcel.writeInt(id)
        parcel.writeString(apNumber)
        // For example, aquaPoints 5 writes 1 then 5, and null writes only 0; the constructor reads
        // the flag first to decide whether a second Int follows.
        if (aquaPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(aquaPoints!!)
        }
        if (bottles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bottles!!)
        }
        parcel.writeString(branchId)
        parcel.writeString(cityId)
        parcel.writeString(cityName)
        parcel.writeString(closed)
        parcel.writeString(closedDate)
        parcel.writeString(comment)
        parcel.writeString(floor)
        // A Boolean? takes up to two Ints: false writes 1 then 0, true writes 1 then 1, and null
        // writes a single 0; the reader maps the second Int back with != 0.
        if (franch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt ( if (franch == true) 1 else 0)
        }
        parcel.writeString(house)
        parcel.writeString(outletId)
        // memberLp is non-null, so it writes a single Int with no presence flag, and the == true
        // test gives the same result as memberLp itself.
        parcel.writeInt ( if (memberLp == true) 1 else 0)
        parcel.writeString(name)
        if (newClient == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt ( if (newClient == true) 1 else 0)
        }
        parcel.writeString(paySystemString)
        if (questionnaire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt ( if (questionnaire == true) 1 else 0)
        }
        if (stock_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt ( if (stock_id == true) 1 else 0)
        }
        parcel.writeString(street)
        parcel.writeString(typeString)
        parcel.writeString(referralState)
        // greenTorba and maxGreenTorba follow the same flag-then-value layout as aquaPoints, and
        // they are the last nullable Ints before the three plain Booleans.
        if (greenTorba == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(greenTorba!!)
        }
        if (maxGreenTorba == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxGreenTorba!!)
        }
        // These three non-null Booleans are one Int each, read back by the last three readInt() !=
        // 0 calls before the list.
        parcel.writeInt(if (isCity) 1 else 0)
        parcel.writeInt(if (useForCheckout) 1 else 0)
        parcel.writeInt(if (isMindboxAvailable) 1 else 0)

        // Read back with createStringArrayList, which gives an ArrayList with the same strings in
        // the same order, duplicates included.
        parcel.writeStringList(serverAddressPaymentForms)

        // Pickup is written last, after its flag, as a Parcelable.
        if (pickup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The reader passes Pickup's class loader to readParcelable so the class can be found
            // when the pickup is rebuilt.
            parcel.writeParcelable(pickup, flags)
        }
    }

    // Naming the companion CREATOR gives Outlet the static CREATOR field that Android's Parcel
    // looks up when it rebuilds an Outlet, for instance through readParcelable.
    companion object CREATOR : Parcelable.Creator<Outlet> {
        override fun createFromParcel(parcel: Parcel): Outlet {
            return Outlet(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for callers that rebuild
         * arrays of Outlet.
         */
        override fun newArray(size: Int): Array<Outlet?> {
            return arrayOfNulls(size)
        }
    }

}
