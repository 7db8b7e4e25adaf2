/*
 * Hosts the personal offers screen and builds its view controller lazily from a JSON offers type
 * in the intent extra "type". Order items and the result travel through companion fields, not the
 * intent. Callers set getOrderItems before launching, and after the activity finishes they call
 * handleResult to read and clear the stored result. Every way out through goBack records
 * UpdatePersonalOffers.
 */
package com.cyrolor.ui.personaloffers

import android.os.Bundle
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.ui.common.logoutAndGoToAuth
import ic.android.ui.activity.ViewControllerActivity
import ic.base.throwables.UnableToParseException
import ic.struct.list.List
import ic.struct.value.cached.CachedVal
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.parseOrThrow

class PersonalOffersActivity : ViewControllerActivity() {

    companion object {

        /**
         * Reset to an empty list in afterDestroy, so it must be set again before each launch.
         */
        var getOrderItems: () -> List<OrderItem> = { List() }

        private var result: Result? = null

        /**
         * Delivers a pending result at most once: it is cleared before onResult runs, and nothing
         * is called when none is pending.
         */
        fun handleResult(onResult: (Result) -> Unit) {
            result?.let {
                result = null
                onResult(it)
            }
        }

    }

    private val viewControllerVal = object : CachedVal<PersonalOffersViewController>() {
        override fun initValue(): PersonalOffersViewController {
            // A missing extra fails here with a NullPointerException; unparsable JSON is rethrown
            // below with the raw string in its message.
            val jsonString = (intent.extras ?: Bundle()).getString("type")!!
            val json = try {
                JsonObject.parseOrThrow(jsonString)
            } catch (e: UnableToParseException) {
                throw RuntimeException("jsonString: $jsonString")
            }
            val type = PersonalOffersType.fromJsonObject(json)
            return PersonalOffersViewController(
                type = type,
                goBack = ::goBack,
                logoutAndGoToAuthorization = {
                    logoutAndGoToAuth()
                },
                getOrderItems = getOrderItems
            )
        }
    }

    override val viewController: PersonalOffersViewController get() = viewControllerVal()

    override fun onBackButton() {
        goBack()
    }

    fun goBack() {
        finishWithResult(Result.UpdatePersonalOffers)
    }

    private fun finishWithResult(result: Result) {
        // Stored before finish so that the caller's later handleResult call finds it.
        PersonalOffersActivity.result = result
        finish()
    }

    override fun afterDestroy() {
        getOrderItems = { List() }
    }

    sealed class Result {
        object UpdatePersonalOffers: Result()
    }


}
