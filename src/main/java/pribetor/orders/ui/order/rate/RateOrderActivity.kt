/*
 * Hosts the order rating screen and passes its outcome back through a static slot in the
 * companion. Submitting stores a Success carrying the isBad flag from the intent, then finishes; a
 * later handleResultWithToast call consumes that slot once and shows the matching good or bad
 * toast. Back goes through onBackPressed and stores nothing.
 */
package pribetor.orders.ui.order.rate

import android.os.Bundle

import com.cyrolor.ui.common.toast.showSuccessToast

import ic.android.storage.res.getResString
import ic.android.ui.activity.ViewControllerActivity
import ic.android.util.handler.globalHandler
import ic.design.task.Task

class RateOrderActivity : ViewControllerActivity() {
	
	companion object {
		
		const val KeyOrderId2 = "OrderId2"
		const val KeyIsBad = "IsBad"
		
		private var result: Result? = null
		
		sealed class Result {
			data class Success(val isBad: Boolean) : Result()
		}
		
		private fun handleResult(onResult: (Result) -> Unit) {
			result
				?.let {
					// Cleared before the callback, so each stored result is handled at most once.
					result = null
					onResult(it)
				}
		}
		
		fun handleResultWithToast() {
			handleResult { result ->
				when (result) {
					is Result.Success -> {
						showSuccessToast(
							if (result.isBad) {
								getResString(com.cyrolor.R.string.rateOrderSuccessBadTitle)
							} else {
								getResString(com.cyrolor.R.string.rateOrderSuccessGoodTitle)
							},
							if (result.isBad) {
								getResString(com.cyrolor.R.string.rateOrderSuccessBadBody)
							} else {
								getResString(com.cyrolor.R.string.rateOrderSuccessGoodBody)
							},
						)
					}
				}
			}
		}
		
	}
	
	/**
	 * A missing IsBad extra makes this throw on first read.
	 */
	val isBad: Boolean by lazy {
		(intent.extras ?: Bundle()).run {
			(if (containsKey(KeyIsBad)) getBoolean(KeyIsBad) else null)!!
		}
	}
	
	override val viewController by lazy {
		// The OrderId2 extra must be present, or building the controller throws.
		RateOrderViewController(
			(intent.extras ?: Bundle()).getString(KeyOrderId2)!!,
			isBad,
			{
				onBackPressed()
			},
			{
				result = Result.Success(isBad = this@RateOrderActivity.isBad)
				finish()
			},
		)
	}
	
	override fun onKeyboardShown() {
		
		var isPending = true
		
		// Scroll to the bottom once, shortly after the keyboard appears
		val runnable = Runnable {
			if (isPending) {
				isPending = false
				viewController.scrollToBottom()
			}
		}
		
		// The delay is 256 milliseconds.
		globalHandler.postDelayed(runnable, 256)
		
		object : Task {
			override val isActive: Boolean get() = isPending
			override fun cancel() {
				isPending = false
				globalHandler.removeCallbacks(runnable)
			}
		}
		
	}
	
}
