/*
 * Gson model that maps the RESULT key to a list of checkout comments.
 */
package com.cyrolor.data.response

import com.google.gson.annotations.SerializedName
import com.cyrolor.model.checkout.comments.Comment

data class CommentResponse(
    @SerializedName("RESULT")
    val comments: List<Comment>,
)
