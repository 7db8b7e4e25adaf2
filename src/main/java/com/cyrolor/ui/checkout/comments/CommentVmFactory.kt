package com.cyrolor.ui.checkout.comments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyrolor.model.checkout.comments.Comment

/**
 * Builds the comments screen's view model. Contactless delivery comments are switched on the
 * checkout screen itself, so this screen lists the other categories.
 */
class CommentVmFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CommentsVM { category -> category != Comment.Category.ContactlessDelivery } as T

}
