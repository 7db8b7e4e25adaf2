/*
 * Holds the state of the checkout comment options on a screen. The init block loads the comment
 * list and any saved values off the UI thread. Each toggle or text edit then changes an id-keyed
 * value map and rebuilds the LiveData states from it. The same map feeds updateViewState and is
 * what saveCommentValues persists.
 */
package com.cyrolor.ui.checkout.comments

import androidx.lifecycle.MutableLiveData

import com.cyrolor.R
import com.cyrolor.base.BaseVM
import com.cyrolor.io.auth.storage.savedPhoneNumber
import com.cyrolor.io.checkout.comments.getComments
import com.cyrolor.io.checkout.comments.getCommentsValues
import com.cyrolor.io.checkout.comments.setCommentsValues
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.model.checkout.comments.CommentValue
import com.cyrolor.model.checkout.comments.funs.isValid
import com.cyrolor.ui.common.toast.showErrorToast

import ic.android.storage.res.getResString
import ic.base.strings.ext.replaceAll
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * categoryCondition is passed straight to getComments and is not kept after loading.
 */
class CommentsVM(categoryCondition: (Comment.Category) -> Boolean) : BaseVM<CommentVC>() {

    var comments: List<Comment> = List()
    val isSubmitButtonActiveLiveData = MutableLiveData(false)
    val commentsStatesLiveData = MutableLiveData<MutableList<CommentState>>(mutableListOf())
    /**
     * Keyed by comment id. After the first render it holds an entry for every shown comment,
     * because getCommentValue stores the defaults it creates.
     */
    private val commentsValues: EditableMap<Long, CommentValue> = DefaultEditableMap()

    init {
        GlobalThreadPool.newThread {
            try {
                val comments = getComments(categoryCondition)
                // The map is cleared before the saved values are copied in, so it holds only the
                // stored set.
                commentsValues.empty()
                getCommentsValues().forEach { key, value ->
                    commentsValues[key] = value
                }
                // LiveData.value must be set on the main thread, so the list assignment and the
                // state rebuild happen there.
                doInUiThread {
                    this.comments = comments
                    updateViewState()
                }
            } catch (ex: Exception) {
                val logger = globalLogger
                val level = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    // The message is a line break, then the exception message with its own line
                    // break if there is one, then the stack trace.
                    val message = "\n" + (ex.message?.let { it + "\n" } ?: "") + ex.stackTraceToString()
                    // This cast assumes globalLogger implements Mutable. Holding its mutex keeps
                    // the entry from interleaving with other log writes.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", message)
                    } finally {
                        mutex.release()
                    }
                }
                doInUiThread { showErrorToast(getResString(R.string.serverError)) }
            }
        }
    }

    /**
     * Returns the stored value, or else a type-based default that is stored before it is returned.
     * Saving therefore persists defaults for comments the user never touched.
     */
    private fun getCommentValue(commentType: Comment.Type, commentId: Long): CommentValue =
        commentsValues[commentId] ?: when (commentType) {
            Comment.Type.Checkbox -> CommentValue(
                isChecked = false, text = ""
            )
            // Every PREFIX occurrence is removed from the saved number, so "+38123" becomes "123".
            // With no saved number the text is "".
            Comment.Type.PhoneNumber -> CommentValue(
                isChecked = false, text = savedPhoneNumber
                    ?.replaceAll(PREFIX, "")
                    ?: ""
            )
        }.also { commentsValues[commentId] = it }

    private fun toggleIsCommentChecked(commentType: Comment.Type, commentId: Long) {
        val commentValue = getCommentValue(commentType, commentId)
        commentsValues[commentId] = commentValue.copy(isChecked = !commentValue.isChecked)
    }

    private fun setCommentText(
        commentType: Comment.Type, commentId: Long, text: String
    ) {
        val commentValue = getCommentValue(commentType, commentId)
        commentsValues[commentId] = commentValue.copy(text = text)
    }

    private fun updateViewState() {
        val states = ArrayList<CommentState>()
        for (index in 0L until comments.length) {
            val comment = comments[index]
            val value = getCommentValue(comment.type, comment.id)
            // Only PhoneNumber comments carry input text. Checkbox states get null.
            val inputText = if (comment.type == Comment.Type.PhoneNumber) {
                value.text
            } else null
            states.add(
                CommentState(
                    commentType = comment.type,
                    commentId = comment.id,
                    text = comment.text.value,
                    isChecked = value.isChecked,
                    inputText = inputText,
                )
            )
        }
        commentsStatesLiveData.value = states
        // The button is active only when no comment fails isValid. An empty list gives true.
        isSubmitButtonActiveLiveData.value = !comments.any {
            !isValid(it.type, getCommentValue(it.type, it.id))
        }
    }

    /**
     * Each mutator changes the map first and then re-renders, so the observers always see the
     * updated value.
     */
    fun toggleComment(commentType: Comment.Type, commentId: Long) {
        toggleIsCommentChecked(commentType, commentId)
        updateViewState()
    }

    fun setInputCommentText(commentType: Comment.Type, commentId: Long, newText: String) {
        setCommentText(commentType, commentId, newText)
        updateViewState()
    }

    /**
     * Persists the whole map, including stored defaults.
     */
    fun saveCommentValues() {
        setCommentsValues(commentsValues)
    }

    private companion object {
        const val PREFIX = "+38"
    }
}
