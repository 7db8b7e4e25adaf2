/*
 * Mutable model of the questionnaire answers that the view model edits in place; the two enums map
 * each answer to the code the server sends and accepts, and their fromString methods reverse that
 * mapping.
 */
package com.cyrolor.ui.profile.questionnaire

class Questionnaire {

    var birthday: String? = null
    val waterUsage: MutableSet<WaterUsage> = mutableSetOf()
    val communications: MutableSet<Communication> = mutableSetOf()
    var familyCount = 1 // минимум 1
    var hasChildren = false
    val children = mutableListOf<Child>() // минимум 1, максимум 6

    enum class WaterUsage(val type: String) {
        DRINK("1"), // пьем воду
        PREPARE_DRINK("2"), // заварки, напитки
        COOKING("3"); // использую воду для приготовления пищи

        companion object {
            /**
             * Returns null for any unknown code, which lets callers drop it with mapNotNull.
             */
            fun fromString(input: String): WaterUsage? {
                return when (input) {
                    "1" -> DRINK
                    "2" -> PREPARE_DRINK
                    "3" -> COOKING
                    else -> null
                }
            }
        }
    }

    enum class Communication(val type: String) {
        SMS("sms"),
        VIBER("viber"),
        EMAIL("email");

        companion object {
            fun fromString(input: String): Communication? {
                return when (input) {
                    "sms" -> SMS
                    "viber" -> VIBER
                    "email" -> EMAIL
                    else -> null
                }
            }
        }
    }

    /**
     * id is the child's position in children; birthday is a formatted date string.
     */
    data class Child(val id: Int, val birthday: String)
}
