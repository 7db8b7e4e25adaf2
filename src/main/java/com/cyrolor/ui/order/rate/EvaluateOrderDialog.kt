/*
 * Shows a bottom sheet where the user rates an order on a mood rating bar and can add a comment.
 * onCreate wires the listeners: any rating change re-checks whether the submit button is enabled,
 * and the first rating below 4 shows a one-time alert. Submitting passes the rating and trimmed
 * comment to the caller, sends an analytics event and dismisses the sheet. The optional dismiss
 * callback then runs from onDismiss.
 */
package com.cyrolor.ui.order.rate

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialog
import com.cyrolor.databinding.DialogEvaluateOrderBinding
import com.cyrolor.io.profile.storage.savedFullName
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.setClick
import com.cyrolor.util.setTextChangeListener
import com.cyrolor.util.trimText

class EvaluateOrderDialog(
    context: Context,
    private val onDismissListener: (() -> Unit)? = null,
    private val onApplyRateListener: (rate: Int, comment: String) -> Unit
) : BaseBottomSheetDialog<DialogEvaluateOrderBinding>(DialogEvaluateOrderBinding::inflate, context) {

    /**
     * Latches once set, so the bad-rating alert shows at most once per dialog, e.g. choosing 3 and
     * then 2 shows it only for the 3.
     */
    private var isBadRatingSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resizes the window for the soft keyboard so the comment field stays visible while
        // typing.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(binding.root)

        binding.etComment.setTextChangeListener { updateButtonEnable() }
        binding.tvTitle.text = toStr(R.string.evaluation_title) + " " + savedFullName.orEmpty()
        binding.moodRatingBar.setOnRatingChangeListener { rating ->
            updateButtonEnable()
            if (rating < 4 && !isBadRatingSelected) {
                isBadRatingSelected = true
                showBadRatingSelectedMessage()
            }
        }
        binding.btnEvaluate.setClick {
            val rate = binding.moodRatingBar.rating
            val comment = binding.etComment.trimText
            // A rating below 1 means nothing was chosen, so nothing is sent and the sheet stays
            // open.
            if (rate < 1) return@setClick
            onApplyRateListener.invoke(rate, comment)
            AnalyticsManager.trackSendFeedback(
                provideAnalyticsScreen(),
                provideAnalyticsScreenType(),
                rate
            )
            dismiss()
        }

        // Opening fully expanded with skipCollapsed means a downward drag dismisses the sheet
        // instead of stopping at peek height.
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            val bsb = BottomSheetBehavior.from(it)
            bsb.state = BottomSheetBehavior.STATE_EXPANDED
            bsb.skipCollapsed = true
        }
    }

    /**
     * Runs after every dismissal, including the one that follows a submitted rating.
     */
    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

    private fun showBadRatingSelectedMessage() {
        (context as? ContextThemeWrapper)?.baseContext?.let {
            AlertDialog.Builder(it)
                .setMessage(R.string.dashboard_evaluation_bad_message)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

    private fun updateButtonEnable() {
        val rate = binding.moodRatingBar.rating
        // Only the rating decides this; the comment is optional.
        binding.btnEvaluate.isEnabled = rate != 0
    }

    companion object {

        /**
         * Shows the dialog without a dismiss callback.
         */
        fun show(context: Context, onApplyRateListener: (rate: Int, comment: String) -> Unit) {
            EvaluateOrderDialog(context, null, onApplyRateListener).show()
        }
    }
}
