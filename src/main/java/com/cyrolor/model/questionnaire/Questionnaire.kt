/*
 * Mutable holder of questionnaire answers; its nested enums map string codes ("1"–"3",
 * "sms"/"viber"/"email") to constants, and each constant keeps its code in type for the reverse
 * direction.
 */
package com.cyrolor.model.questionnaire

class Questionnaire {

    data class Child(
        val id: Int,
        val birthday: String
    )

    var birthday: String? = null
    /**
     * Being sets, choosing the same option twice keeps only one entry.
     */
    val waterUsage = mutableSetOf<WaterUsage>()
    val communications = mutableSetOf<Communication>()
    var familyCount = 1
    var hasChildren = false

    val children = mutableListOf<Child>()

    enum class WaterUsage(val type: String) {
        DRINK("1"),
        PREPARE_DRINK("2"),
        COOKING("3");

        companion object {
            /**
             * An unknown code gives null rather than throwing, so callers must handle or filter
             * null.
             */
            fun fromString(input: String) = when(input) {
                "1" -> DRINK
                "2" -> PREPARE_DRINK
                "3" -> COOKING
                else -> null
            }
        }
    }

    enum class Communication(val type: String) {
        SMS("sms"),
        VIBER("viber"),
        EMAIL("email");

        companion object {
            fun fromString(input: String) = when(input) {
                "sms" -> SMS
                "viber" -> VIBER
                "email" -> EMAIL
                else -> null
            }
        }
    }
}
