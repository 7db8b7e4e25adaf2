/*
 * Fetches the rating template answers from the API and turns them into a frozen list of
 * RateOrderTemplateAnswer, highest PRIORITY first. The data array is copied into a mutable Kotlin
 * list and sorted, then each JSON object is mapped. Entries without an ID or with an unrecognised
 * TYPE are dropped through Skip, which the per-entry catch swallows.
 */
package com.cyrolor.io.orders.rate

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.orders.rate.RateOrderTemplateAnswer

import ic.base.escape.skip.Skip
import ic.base.kcollections.ext.copy.copyToList
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

@Throws(
    IoException::class,
    PribeTorApiException::class,
    NotAuthorizedException::class,
    UnableToParseException::class,
    HttpException::class
)
internal fun getRateOrderTemplateAnswersFromRemote(): List<RateOrderTemplateAnswer> {
    
    val response = sendAuthorizedPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "GetTemplateAnswers"
    ).getAsJsonArrayOrNull("data")
    // A response without a data array yields an empty list, not an error.
    val list = (response ?: JsonArray()).copyToKotlinMutableList()
    // Highest priority first
    list.sortWith(
        Comparator { o1, o2 ->
            o1 as JsonObject
            o2 as JsonObject
            // Comparing o2 against o1 reverses the natural order, so priority 5 comes before 3. An
            // element without an integer PRIORITY makes the !! throw, which aborts the whole fetch
            // instead of skipping that entry.
            o2.getAsInt32OrNull("PRIORITY")!!.compareTo(o1.getAsInt32OrNull("PRIORITY")!!)
        }
    )
    return DefaultEditableList<RateOrderTemplateAnswer>().apply {
        list.copyToList().forEach {
            try {
                it as JsonObject
                add(
                    RateOrderTemplateAnswer(
                        id = it.getAsStringOrNull("ID") ?: throw Skip.instance,
                        name = it.getAsJsonObjectOrNull("MESSAGE").let {
                            // A missing MESSAGE object or a missing UK string gives an empty name;
                            // the entry is still kept.
                            if (it == null) JsonObject() else it
                        }.getAsStringOrNull("UK").let {
                            if (it == null) "" else it
                        },
                        isBad = when (it.getAsInt32OrNull("TYPE") ?: -1) {
                            // TYPE 0 marks a bad answer and 1 a good one. A missing TYPE becomes
                            // -1 and, like any other value, skips the entry.
                            0 -> true
                            1 -> false
                            else -> throw Skip.instance
                        }
                    )
                )
            } catch (skip: Skip) {}
        }
        // The list is frozen before it is returned; getRateOrderTemplateAnswers caches this same
        // instance.
        freeze()
    }
    
}
