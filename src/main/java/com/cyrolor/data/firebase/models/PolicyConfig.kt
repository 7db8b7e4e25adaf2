/*
 * Holds the policy and consent configuration that the Firebase Realtime Database mapper fills in.
 * It has nested sections for the info, profile, registration and checkout screens, and their texts
 * are LocalizeModel values. Each class maps database keys to fields through PropertyName and also
 * implements Parcelable, so the whole tree can be written to and rebuilt from an Android Parcel.
 * Parceling is hand-written and strictly positional: writeToParcel emits fields in declaration
 * order, and the matching CREATOR.createFromParcel reads them back in that same order. Each
 * nullable nested object or list is preceded by an int flag, 1 for present and 0 for null, so null
 * survives the round trip.
 */
package com.cyrolor.data.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.PropertyName

/**
 * Root of the configuration tree. Every constructor parameter has a default, so Kotlin on the JVM
 * also emits a no-argument constructor that the Firebase mapper can use. updateDate carries no
 * PropertyName and maps by its own name.
 */
data class PolicyConfig(
    val updateDate: String? = null,
    @field:PropertyName("info")
    val info: Info? = null,
    @field:PropertyName("profile")
    val profile: Profile? = null,
    @field:PropertyName("registration")
    val registration: Registration? = null,
    @field:PropertyName("checkout")
    val checkout: Checkout? = null,
): Parcelable {
    /**
     * Because the companion is named CREATOR, it compiles to a static CREATOR field on
     * PolicyConfig, which is where Android looks for the Parcelable factory.
     */
    companion object CREATOR : Parcelable.Creator<PolicyConfig> {

        /**
         * Reads in exactly the order writeToParcel writes: first the updateDate string, then for
         * each of info, profile, registration and checkout a flag int and, when the flag is
         * non-zero, that section's own parcel data. A change to field order must be made on both
         * sides, or later reads pick up the wrong values.
         */
        override fun createFromParcel(parcel: Parcel): PolicyConfig {
            return PolicyConfig(
                updateDate = parcel.readString(),
                info = if (parcel.readInt() != 0) Info.CREATOR.createFromParcel(parcel) else null,
                profile = if (parcel.readInt() != 0) Profile.CREATOR.createFromParcel(parcel) else null,
                registration = if (parcel.readInt() != 0) Registration.CREATOR.createFromParcel(parcel) else null,
                checkout = if (parcel.readInt() != 0) Checkout.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Array factory that Android uses when unparceling arrays; every slot starts null.
         */
        override fun newArray(size: Int): Array<PolicyConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcelled contents hold no file descriptors. Only strings, ints and nested
     * models of this tree are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * updateDate is written directly because Parcel.writeString accepts null. Nested sections need
     * a presence flag, because their writers cannot encode null themselves. Example: with only
     * info set the stream is updateDate, 1, info data, 0, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updateDate)
        if (info != null) {
            parcel.writeInt(1)
            info!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (profile != null) {
            parcel.writeInt(1)
            profile!!.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)
        if (registration != null) {
            parcel.writeInt(1)
            registration!!.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)
        if (checkout != null) {
            parcel.writeInt(1)
            checkout!!.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)
    }

    /**
     * Content for the info section: an icon string plus localized title, description and button
     * text.
     */
    data class Info(
        val icon: String? = null,
        @field:PropertyName("title")
        val title: LocalizeModel? = null,
        @field:PropertyName("desc")
        val desc: LocalizeModel? = null,
        @field:PropertyName("button")
        val button: LocalizeModel? = null
    ): Parcelable {
        /**
         * Passes three nulls for icon, title and desc; button falls to its default null, so the
         * result is an empty Info.
         */
        constructor() : this(
            null,
            null,
            null,
            )

        /**
         * Static counterpart of Info.writeToParcel; PolicyConfig calls it only after reading a
         * non-zero flag.
         */
        companion object CREATOR: Parcelable.Creator<Info> {

            // icon is read first as a plain string, then three flag-guarded LocalizeModel values.
            // For an Info with icon "a", a title and no desc or button, the stream holds "a", 1,
            // title data, 0, 0.
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(
                    icon = parcel.readString(),
                    title = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                    desc = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                    button = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Mirror of createFromParcel: the string comes first, then a 1/0 flag before each
         * LocalizeModel, in title, desc, button order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(icon)
            if (title != null) {
                parcel.writeInt(1)
                title!!.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            if (desc != null) {
                parcel.writeInt(1)
                desc!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
            if (button != null) {
                parcel.writeInt(1)
                button!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)

        }

    }

    /**
     * Registration texts with their item lists. regText pairs with regItems and fishkaText pairs
     * with fishkaItems.
     */
    data class Registration(
        @field:PropertyName("regText")
        val regText: LocalizeModel? = null,
        @field:PropertyName("regItems")
        val regItems: List<RegItem>? = null,
        @field:PropertyName("fishkaText")
        val fishkaText: LocalizeModel? = null,
        @field:PropertyName("fishkaItems")
        val fishkaItems: List<RegItem>? = null,
    ): Parcelable {
        /**
         * Empty Registration with all four fields null. It differs from defaultConfig, which fills
         * in the texts and uses empty lists.
         */
        constructor(): this(
            null,
            null,
            null,
            null,
        )

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Registration> = object : Parcelable.Creator<Registration> {
                // Lists use a two-level layout: a presence flag, then a size, then that many
                // RegItem records. A null list reads back as null. An empty list reads back as an
                // empty ArrayList, because its flag is 1 and its size 0.
                override fun createFromParcel(parcel: Parcel): Registration {
                    return Registration(
                        regText = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        regItems = if (parcel.readInt() != 0) {
                            // size is the count that writeToParcel stored from the list, so it is
                            // non-negative as long as reads stay aligned with writes.
                            val size = parcel.readInt()
                            // Capacity is preset to the stored size. The loop then consumes
                            // exactly size records, so the fishkaText flag that follows is read at
                            // the right position.
                            val list = ArrayList<RegItem>(size)
                            for (i in 0 until size) {
                                list.add(RegItem.CREATOR.createFromParcel(parcel))
                            }
                            list
                        } else null,
                        fishkaText = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        fishkaItems = if (parcel.readInt() != 0) {
                            val size = parcel.readInt()
                            val list = ArrayList<RegItem>(size)
                            for (i in 0 until size) {
                                list.add(RegItem.CREATOR.createFromParcel(parcel))
                            }
                            list
                        } else null,
                    )
                }

                // Array factory for Registration, with every slot null.
                override fun newArray(size: Int): Array<Registration?> {
                    return arrayOfNulls(size)
                }
            }

            // A fixed Registration built in code, independent of the database. regText and
            // fishkaText hold Russian and Ukrainian texts. Both item lists are empty rather than
            // null, so a parcel round trip keeps them as empty lists.
            fun defaultConfig() : Registration = Registration(
                regText = LocalizeModel(
                    ru = "Я предоставляю «Согласие на обработку моих персональных данных». Я ознакомлен и принимаю «Правила пользования сайтами и МД» и условия «Политики конфиденциальности» Я подтверждаю актуальность всех предоставленных персональных данных и дает согласие на их обработку с целью использования всех функций Кабинета пользователя. Я подтверждаю, что мне больше 16 лет.",
                    uk = "Я надаю «Згоду на обробку моїх персональних даних». Я ознайомлений і приймаю «Правила користування сайтами та МД» та умови «Політики конфіденційності» Я підтверджую актуальність усіх наданих персональних даних і надаю згоду на їх обробку з метою використання всіх функцій Кабінету користувача. Я підтверджую, що мені більше 16 років."
                ),
                regItems = emptyList(),
                fishkaText = LocalizeModel(
                    ru = "Я согласен с условиями Программы лояльности «Fishka»",
                    uk = "Я погоджуюсь з умовами Програми лояльност\u0069 «Fishka»"
                ),
                fishkaItems = emptyList()
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each list is written as flag 1, its size, then each item. For regItems with two entries
         * that is 1, 2, item, item. A null list writes only 0 and no size, which is why the reader
         * checks the flag before reading a size.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (regText != null) {
                parcel.writeInt(1)
                regText!!.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            if (regItems != null) {
                parcel.writeInt(1)
                // regItems is smart-cast to non-null inside this branch because it is a val of
                // this class.
                parcel.writeInt(regItems.size)
                for (item in regItems) {
                    item.writeToParcel(parcel, flags)
                }
            } else parcel.writeInt(0)
            if (fishkaText != null) {
                parcel.writeInt(1)
                fishkaText!!.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            if (fishkaItems != null) {
                parcel.writeInt(1)
                parcel.writeInt(fishkaItems.size)
                for (item in fishkaItems) {
                    item.writeToParcel(parcel, flags)
                }
            } else parcel.writeInt(0)
        }


    }

    /**
     * One entry of a registration list, with a localized sub text, title and url.
     */
    data class RegItem(
        @field:PropertyName("subText")
        val subText: LocalizeModel? = null,
        @field:PropertyName("title")
        val title: LocalizeModel? = null,
        @field:PropertyName("url")
        val url: LocalizeModel? = null,
    ): Parcelable {
        constructor(): this(
            null,
            null,
            null
        )

        companion object CREATOR: Parcelable.Creator<RegItem> {

            // Three flag-guarded LocalizeModel reads in subText, title, url order, matching
            // writeToParcel below.
            override fun createFromParcel(parcel: Parcel): RegItem {
                return RegItem(
                    subText = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                    title = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                    url = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<RegItem?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only flags and LocalizeModel data and no strings, so a RegItem with all fields
         * null takes three ints: 0, 0, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (subText != null) {
                parcel.writeInt(1)
                subText!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
            if (title != null) {
                parcel.writeInt(1)
                title!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
            if (url != null) {
                parcel.writeInt(1)
                url!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
        }


    }

    /**
     * Profile section: a localized description, accept and decline button texts, and a list of
     * Item entries. items has no PropertyName and maps by its own name.
     */
    data class Profile(
        @field:PropertyName("desc")
        val desc: LocalizeModel? = null,
        @field:PropertyName("acceptButton")
        val acceptButton: LocalizeModel? = null,
        @field:PropertyName("declineButton")
        val declineButton: LocalizeModel? = null,
        val items: List<Item>? = null
    ): Parcelable {
        constructor(): this(
            null,
            null,
            null,
            null
        )

        companion object CREATOR: Parcelable.Creator<Profile> {

            // The three LocalizeModel fields come first, then the items list as flag, size and
            // records, mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel): Profile {
                return Profile(
                    desc = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                    acceptButton = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                    declineButton = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                    items = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val list = ArrayList<Item>(size)
                        for (i in 0 until size) {
                            list.add(Item.CREATOR.createFromParcel(parcel))
                        }
                        list
                    } else null,
                )
            }

            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example: desc set, both buttons null and an empty items list write 1, desc data, 0, 0,
         * 1, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (desc != null) {
                parcel.writeInt(1)
                desc!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
            if (acceptButton != null) {
                parcel.writeInt(1)
                acceptButton!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
            if (declineButton != null) {
                parcel.writeInt(1)
                declineButton!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
            if (items != null) {
                parcel.writeInt(1)
                parcel.writeInt(items.size)
                for (item in items) {
                    item.writeToParcel(parcel, flags)
                }
            } else parcel.writeInt(0)
        }

    }

    /**
     * One profile list entry: plain id and icon strings plus a localized name and url.
     */
    data class Item(
        val id: String? = null,
        val icon: String? = null,
        @field:PropertyName("name")
        val name: LocalizeModel? = null,
        @field:PropertyName("url")
        val url: LocalizeModel? = null,
    ): Parcelable {
        constructor(): this(
            null,
            null,
            null,
            null
        )

        companion object CREATOR: Parcelable.Creator<Item> {

            // id and icon are read as strings with no flag, because writeString already encodes
            // null. name and url follow, each behind a flag.
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(
                    id = parcel.readString(),
                    icon = parcel.readString(),
                    name = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                    url = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here is id, icon, name, url, and it must stay in step with createFromParcel
         * above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(icon)
            if (name != null) {
                parcel.writeInt(1)
                name!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
            if (url != null) {
                parcel.writeInt(1)
                url!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
        }


    }

    /**
     * Checkout section holding two nested parts, Policy and Offer, each of which may be null.
     */
    data class Checkout(
        @field:PropertyName("policy")
        val policy: Policy? = null,
        @field:PropertyName("offer")
        val offer: Offer? = null,
    ): Parcelable {
        constructor(): this(
            null,
            null,
        )

        companion object CREATOR: Parcelable.Creator<Checkout> {

            // Each part is read only when its flag is non-zero. A null policy leaves a single 0 in
            // the stream, so the next int read is the offer flag.
            override fun createFromParcel(parcel: Parcel): Checkout {
                return Checkout(
                    policy = if (parcel.readInt() != 0) Policy.CREATOR.createFromParcel(parcel) else null,
                    offer = if (parcel.readInt() != 0) Offer.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<Checkout?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes a presence flag, then calls the Policy or Offer writer, the same scheme the root
         * uses for its sections.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (policy != null) {
                parcel.writeInt(1)
                policy!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
            if (offer != null) {
                parcel.writeInt(1)
                offer!!.writeToParcel(parcel, flags)
            } else parcel.writeInt(0)
        }

        /**
         * Localized title, text, and go and cancel button labels for the checkout policy part.
         */
        data class Policy(
            @field:PropertyName("title")
            val title: LocalizeModel? = null,
            @field:PropertyName("text")
            val text: LocalizeModel? = null,
            @field:PropertyName("goButton")
            val goButton: LocalizeModel? = null,
            @field:PropertyName("cancelButton")
            val cancelButton: LocalizeModel? = null,
        ): Parcelable {
            constructor(): this(
                null,
                null,
                null,
                null
            )

            companion object CREATOR: Parcelable.Creator<Policy> {

                // Four flag-guarded LocalizeModel reads, in the field order title, text, goButton,
                // cancelButton.
                override fun createFromParcel(parcel: Parcel): Policy {
                    return Policy(
                        title = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        text = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        goButton = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        cancelButton = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<Policy?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * A field added to Policy has to be written here and read in createFromParcel at the
             * same position.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (title != null) {
                    parcel.writeInt(1)
                    title!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (text != null) {
                    parcel.writeInt(1)
                    text!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (goButton != null) {
                    parcel.writeInt(1)
                    goButton!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (cancelButton != null) {
                    parcel.writeInt(1)
                    cancelButton!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
            }


        }

        /**
         * Checkout offer part: alert title and text, body text, a link given as text, url and
         * title, and accept and decline button labels, all as LocalizeModel.
         */
        data class Offer(
            @field:PropertyName("alertTitle")
            val alertTitle: LocalizeModel? = null,
            @field:PropertyName("alertText")
            val alertText: LocalizeModel? = null,
            @field:PropertyName("text")
            val text: LocalizeModel? = null,
            @field:PropertyName("linkText")
            val linkText: LocalizeModel? = null,
            @field:PropertyName("linkUrl")
            val linkUrl: LocalizeModel? = null,
            @field:PropertyName("linkTitle")
            val linkTitle: LocalizeModel? = null,
            @field:PropertyName("acceptButton")
            val acceptButton: LocalizeModel? = null,
            @field:PropertyName("declineButton")
            val declineButton: LocalizeModel? = null,
        ): Parcelable {
            /**
             * Eight nulls, one per field, give an empty Offer.
             */
            constructor(): this(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
            )

            companion object CREATOR : Parcelable.Creator<Offer> {

                // Eight flag-guarded reads in declaration order. With all fields null the stream
                // is eight 0 ints.
                override fun createFromParcel(parcel: Parcel): Offer {
                    return Offer(
                        alertTitle = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        alertText = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        text = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        linkText = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        linkUrl = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        linkTitle = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        acceptButton = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null,
                        declineButton = if (parcel.readInt() != 0) LocalizeModel.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<Offer?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes the eight fields in the same order that createFromParcel reads them,
             * alertTitle first and declineButton last.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (alertTitle != null) {
                    parcel.writeInt(1)
                    alertTitle!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (alertText != null) {
                    parcel.writeInt(1)
                    alertText!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (text != null) {
                    parcel.writeInt(1)
                    text!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (linkText != null) {
                    parcel.writeInt(1)
                    linkText!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (linkUrl != null) {
                    parcel.writeInt(1)
                    linkUrl!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (linkTitle != null) {
                    parcel.writeInt(1)
                    linkTitle!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (acceptButton != null) {
                    parcel.writeInt(1)
                    acceptButton!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
                if (declineButton != null) {
                    parcel.writeInt(1)
                    declineButton!!.writeToParcel(parcel, flags)
                } else parcel.writeInt(0)
            }

        }
    }
}
