/*
 * Filters the cached comment list with a caller's category predicate and keeps the original order.
 * The first call may wait on the remote load.
 */
package com.cyrolor.io.checkout.comments

import com.cyrolor.model.checkout.comments.Comment
import ic.base.annotations.Blocking
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

@Blocking
fun getComments(categoryCondition: (category: Comment.Category) -> Boolean): List<Comment> {
    val allComments = getAllComments()
    val list: EditableList<Comment> = DefaultEditableList()
    val length = allComments.length
    // The index is a Long because the list's length is a Long.
    for (index in 0L until length) {
        val comment = allComments.get(index)
        if (categoryCondition(comment.category)) {
            list.add(comment)
        }
    }
    return list
}
