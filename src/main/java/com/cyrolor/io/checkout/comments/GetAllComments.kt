/*
 * Loads the comment definitions remotely on the first call and returns that same list afterwards,
 * with the mutex letting only one load run at a time.
 */
package com.cyrolor.io.checkout.comments

import com.cyrolor.model.checkout.comments.Comment
import ic.base.annotations.Blocking
import ic.parallel.mutex.Mutex
import ic.struct.list.List

private var cached: List<Comment>? = null

private val mutex = Mutex()

@Blocking
fun getAllComments(): List<Comment> {
    mutex.seize()
    try {
        // A failed load throws before anything is cached, so the next call tries again.
        return cached ?: getAllCommentsFromRemote().also { cached = it }
    } finally {
        mutex.release()
    }
}
