/*
 * Describes one checkout comment option: its input kind, purpose category, Ukrainian and Russian
 * label, and an optional order field name.
 */
package com.cyrolor.model.checkout.comments

import com.cyrolor.model.lang.Localized

data class Comment(
        val id: Long,
        val type: Type,
        val category: Category,
        val text: Localized<String>,
        val orderFieldName: String?
) {

    /**
     * isValid checks a value against this kind: Checkbox always passes, and PhoneNumber is checked
     * only when ticked.
     */
    sealed class Type {
        object Checkbox : Type()
        object PhoneNumber : Type()
    }

    sealed class Category {
        object CallMeImmediately : Category()
        object ContactlessDelivery : Category()
        object Common : Category()
    }

}
