/*
 * Joins the checked comments into one "; "-separated text.
 */
package com.cyrolor.ui.checkout.impl.comments

import com.cyrolor.io.checkout.comments.getCommentValue
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.ui.checkout.impl.CheckoutVM

internal fun CheckoutVM.getCommentsSummary(
	toForceUkrainian: Boolean,
	toIncludeContactlessDelivery: Boolean,
	toIncludeCallMeImmediately: Boolean,
) = comments
	.filter {
		(
			toIncludeContactlessDelivery ||
			it.category != Comment.Category.ContactlessDelivery
		) &&
		(
			toIncludeCallMeImmediately ||
			it.category != Comment.Category.CallMeImmediately
		) &&
		getCommentValue(it.type, it.id).isChecked
	}
	.map {
		// toForceUkrainian picks the uk text over the default value.
		val uk = if (toForceUkrainian) it.text.uk else it.text.value
		when (it.type) {
			Comment.Type.Checkbox -> uk
			// A label "Call" with input " 123 " gives "Call 123".
			Comment.Type.PhoneNumber -> uk + " " + getCommentValue(it.type, it.id).text.trim()
		}
	}
	.joinToString("; ")
