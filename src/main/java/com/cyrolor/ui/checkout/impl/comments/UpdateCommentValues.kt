/*
 * Refreshes the comment LiveData from the current comments list and their stored values.
 */
package com.cyrolor.ui.checkout.impl.comments

import com.cyrolor.io.checkout.comments.getCommentValue
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.ui.checkout.comments.CommentState
import com.cyrolor.ui.checkout.impl.CheckoutVM

internal fun CheckoutVM.updateCommentsValues() {
	// Contactless delivery is left out of the summary because those comments are exposed
	// separately below.
	commentsSummaryLiveData.value = getCommentsSummary(false, false, true)
	contactlessDeliveryCommentsStatesLiveData.value = comments
		.filter { it.category == Comment.Category.ContactlessDelivery }
		.mapNotNull {
			// The stored value supplies both the checked flag and, for phone numbers, the entered
			// text.
			val commentValue = getCommentValue(it.type, it.id)
			CommentState(
				commentType = it.type,
				commentId = it.id,
				text = it.text.value,
				isChecked = commentValue.isChecked,
				inputText = when (it.type) {
					// Only phone number comments carry input text; checkboxes get null.
					Comment.Type.Checkbox -> null
					Comment.Type.PhoneNumber -> commentValue.text
				},
			)
		}
}
