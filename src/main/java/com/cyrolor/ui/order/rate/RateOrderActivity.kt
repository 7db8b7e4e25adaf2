/*
 * Lets the user rate an order whose id and good-or-bad flag come in the launching intent's extras,
 * and hands the outcome back through shared companion state. The view controller is built lazily
 * on first access and reads both extras then. When it reports done, the activity stores a Success
 * result and finishes; a caller later runs handleResultWithToast, which consumes that result once
 * and shows a matching toast.
 */
package com.cyrolor.ui.order.rate

import android.os.Bundle
import com.cyrolor.R
import com.cyrolor.ui.common.toast.showSuccessToast
import ic.android.storage.res.getResString
import ic.android.ui.activity.ViewControllerActivity
import ic.android.util.handler.globalHandler
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class RateOrderActivity : ViewControllerActivity() {

    companion object {

        sealed class Result {

            data class Success(
                val isBad: Boolean,
            ): Result()
        }

        const val KeyOrderId2 = "OrderId2"
        const val KeyIsBad = "IsBad"

        /**
         * Static slot shared across activity instances; it holds at most one pending result until
         * handleResult takes it.
         */
        var result: Result? = null

        private fun handleResult(
            onResult: (Result) -> Unit,
        ) {
            result?.also {
                // Cleared before the callback runs, so a second call finds null and shows no
                // repeated toast.
                result = null
                onResult(it)
            }
        }

        fun handleResultWithToast() {
            handleResult { result ->
                when (result) {
                    is Result.Success -> {
                        // For example, isBad true picks the Bad title and body strings, while
                        // false picks the Good pair.
                        showSuccessToast(
                            message = getResString(
                                if (result.isBad)
                                    R.string.rateOrderSuccessBadTitle
                                else
                                    R.string.rateOrderSuccessGoodTitle
                            ),
                            caption = getResString(
                                if (result.isBad)
                                    R.string.rateOrderSuccessBadBody
                                else
                                    R.string.rateOrderSuccessGoodBody
                            ),
                        )
                    }
                }
            }
        }
    }

    // Fails if the IsBad extra is missing
    private val isBadVal: Val<Boolean> = object : CachedVal<Boolean>() {
        override fun initValue(): Boolean {
            val extras = intent.extras ?: Bundle()
            return (if (extras.containsKey(KeyIsBad)) extras.getBoolean(KeyIsBad) else null)!!
        }
    }
    private val viewControllerVal: Val<RateOrderViewController> = object : CachedVal<RateOrderViewController>() {
        // Throws if the OrderId2 extra is absent; isBad is also read here, so the IsBad extra must
        // be present too.
        override fun initValue(): RateOrderViewController {
            return RateOrderViewController(
                orderId = (intent.extras ?: Bundle()).getString(KeyOrderId2)!!,
                isBad = isBad,
                back = { onBackPressed() },
                done = {
                    result = Result.Success(isBad = isBad)
                    finish()
                },
            )
        }
    }

    val isBad: Boolean by isBadVal

    override val viewController: RateOrderViewController by viewControllerVal

    override fun onKeyboardShown() {
        var isCanceled = false
        val runnable = Runnable {
            if (!isCanceled) viewController.scrollToBottom()
        }
        globalHandler.postDelayed(runnable, 256L)
    }

}
