/*
 * Shows a bottom-sheet confirmation for a checkout offer, filling its title, message and both
 * button labels from the offer's localized texts. The static show builds and displays the dialog,
 * then hands it back to the caller. Confirm runs onConfirmListener and then closes the sheet,
 * while decline only closes it. Links tapped in the message go to onClickLinkListener, and
 * onDismissListener is handed the dialog when it is dismissed.
 */
package com.cyrolor.ui.checkout.dialog

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialog
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.databinding.DialogConfirmOfferBinding
import com.cyrolor.util.getLocalized
import com.cyrolor.util.showOnTextView

class ConfirmOfferDialog(
    context: Context,
    private val offer: PolicyConfig.Checkout.Offer,
    private val onClickLinkListener: (String) -> Unit,
    private val onConfirmListener: () -> Unit,
    private val onDismissListener: (AppCompatDialog) -> Unit

) : BaseBottomSheetDialog<DialogConfirmOfferBinding>(DialogConfirmOfferBinding::inflate, context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvTitle.text = offer.alertTitle?.getLocalized()
        initMessage()
        binding.btnConfirmOffer.text = offer.acceptButton?.getLocalized()
        binding.btnCancelOffer.text = offer.declineButton?.getLocalized()
        // The confirm callback runs before dismiss(), so the caller acts on the offer while the
        // dialog is still open.
        binding.btnConfirmOffer.setOnClickListener {
            onConfirmListener()
            dismiss()
        }
        binding.btnCancelOffer.setOnClickListener {
            dismiss()
        }
    }

    private fun initMessage() {
        val message = offer
        // Only non-null link values reach onClickLinkListener, and a null one is dropped.
        message.showOnTextView(binding.tvMessage) {
            it?.let(onClickLinkListener)
        }
        // Expanding the sheet and setting peekHeight to the content container's height both happen
        // when the dialog is shown, so the sheet opens fully with its peek matching the content.
        setOnShowListener { dialog ->
            val bottomSheet =
                (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = binding.contentContainer.height
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener(this)
    }

    companion object {
        fun show(
            context: Context,
            offer: PolicyConfig.Checkout.Offer,
            onClickLinkListener: (String) -> Unit,
            onConfirmListener: () -> Unit,
            onDismissListener: (AppCompatDialog) -> Unit
        ): AppCompatDialog {
            val dialog = ConfirmOfferDialog(
                context,
                offer,
                onClickLinkListener,
                onConfirmListener,
                onDismissListener
            )
            dialog.show()
            return dialog
        }
    }

}
