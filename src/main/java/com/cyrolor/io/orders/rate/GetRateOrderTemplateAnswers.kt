/*
 * Returns the rating template answers whose isBad matches the argument. The full list is fetched
 * from the remote API once and kept in a file-level cache that is read and filled under a mutex.
 * Each call then copies the matching entries into a new list.
 */
package com.cyrolor.io.orders.rate

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.orders.rate.RateOrderTemplateAnswer

import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

private val mutex = Mutex()
private var cached: List<RateOrderTemplateAnswer>? = null

@Throws(
    IoException::class,
    PribeTorApiException::class,
    NotAuthorizedException::class,
    UnableToParseException::class,
    HttpException::class
)
internal fun getRateOrderTemplateAnswers(isBad: Boolean): List<RateOrderTemplateAnswer> {
    mutex.seize()
    val templateAnswers = try {
        // On a cache miss the fetch runs while the mutex is held, so concurrent first calls wait
        // instead of each sending a request. If the fetch throws, cached stays null and the next
        // call tries again.
        cached ?: getRateOrderTemplateAnswersFromRemote().also { cached = it }
    } finally {
        mutex.release()
    }
    return DefaultEditableList<RateOrderTemplateAnswer>().apply {
        for (index in 0L until templateAnswers.length) {
            val answer = templateAnswers[index]
            if (answer.isBad == isBad) {
                add(answer)
            }
        }
    }
}
