/*
 * A bottom-sheet dialog where the user types how many points to write off, with Apply enabled only
 * for a value from 1 to availableBalance. validInput runs on open and on each edit, and it keeps
 * the Apply button and the error text in step with the field. Apply passes the number to
 * onSelectBonusListener, sets enterSuccess, then dismisses. onDismiss always calls
 * onDismissListener and calls onCancelListener only when enterSuccess is still false, so closing
 * any other way counts as a cancel.
 */
package com.cyrolor.ui.checkout.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialog
import com.cyrolor.databinding.DialogSelectReferralBonusBinding
import com.cyrolor.util.openKeyboard
import com.cyrolor.util.setClick
import com.cyrolor.util.setTextChangeListener

class SelectReferralBonusDialog(
    context: Context,
    private val initBonusCount: Int,
    private val availableBalance: Int,
    private val onSelectBonusListener: (Int) -> Unit,
    private val onDismissListener: (AppCompatDialog) -> Unit,
    private val onCancelListener: () -> Unit,
) : BaseBottomSheetDialog<DialogSelectReferralBonusBinding>(
    DialogSelectReferralBonusBinding::inflate,
    context
) {

    companion object {
        /**
         * Builds the dialog, shows it at once and returns it so the caller can keep or dismiss it;
         * named arguments keep the callbacks matched even though their order here differs from the
         * constructor's.
         */
        fun show(
            context: Context,
            initBonusCount: Int,
            availableBalance: Int,
            onDismissListener: (AppCompatDialog) -> Unit,
            onSelectBonusListener: (Int) -> Unit,
            onCancelListener: () -> Unit,
        ): AppCompatDialog = SelectReferralBonusDialog(
            context = context,
            initBonusCount = initBonusCount,
            availableBalance = availableBalance,
            onSelectBonusListener = onSelectBonusListener,
            onDismissListener = onDismissListener,
            onCancelListener = onCancelListener,
        ).apply {
            show()
        }
    }

    /**
     * Set only on the Apply path, just before dismiss(), and read in onDismiss to tell a confirmed
     * choice from a cancel.
     */
    private var enterSuccess: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Asks for the soft keyboard to stay visible while the sheet is shown.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        setContentView(binding.root)

        binding.tvAvailableBalance.text =
            toStr(R.string.fishka_points_available) + " " + availableBalance + " " + toStr(R.string.fishka_points)

        // A zero count is treated as no earlier choice, so the field starts empty and Apply starts
        // disabled.
        if (initBonusCount != 0) {
            binding.etBonusCount.setText(initBonusCount.toString())
        }

        binding.etBonusCount.apply {
            setTextChangeListener {
                validInput(it)
            }
        }

        // The field is validated again on click, so the listener only ever gets a value that
        // passed validInput.
        binding.btnApply.setClick {
            val amount = binding.etBonusCount.text.toString()
            if (validInput(amount)) {
                onSelectBonusListener(amount.toInt())
                // This must be set before dismiss(), because dismissing leads to onDismiss, which
                // reads the flag.
                enterSuccess = true
                dismiss()
            }
        }

        // Validates any prefilled value; for example, initBonusCount 50 with availableBalance 30
        // opens with the error shown and Apply disabled.
        validInput(binding.etBonusCount.text.toString())

        // Open the sheet fully expanded, without a collapsed state
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { layout ->
            val behavior = BottomSheetBehavior.from(layout)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }

        binding.etBonusCount.openKeyboard()
    }

    /**
     * Runs on every close; onDismissListener comes first and onCancelListener follows only if
     * Apply did not succeed.
     */
    override fun onDismiss() {
        onDismissListener(this)
        if (!enterSuccess) {
            onCancelListener()
        }
    }

    /**
     * With availableBalance 100, "0" and "101" disable Apply and show the error text, "100"
     * enables it, and an empty field disables Apply with no message shown.
     */
    private fun validInput(input: String): Boolean {
        if (input.isEmpty()) {
            binding.btnApply.isEnabled = false
            showErrorForField(binding.tilBonusCount, binding.tvErrorBonusCount, null)
            return false
        }

        val bonusCount = input.toInt()
        if (bonusCount <= 0 || bonusCount > availableBalance) {
            binding.btnApply.isEnabled = false
            showErrorForField(
                binding.tilBonusCount,
                binding.tvErrorBonusCount,
                toStr(R.string.fishka_points_write_off_points_wrong)
            )
            return false
        }

        binding.btnApply.isEnabled = true
        showErrorForField(binding.tilBonusCount, binding.tvErrorBonusCount, null)
        return true
    }

    /**
     * A null or empty msg restores the normal look (grey hint, normal background, hidden error
     * text); any other msg shows it with the error colour and background.
     */
    private fun showErrorForField(
        til: TextInputLayout,
        errorTitle: TextView,
        msg: String?,
    ) {
        errorTitle.text = msg
        errorTitle.isInvisible = msg.isNullOrEmpty()

        til.setDefaultHintTextColor(
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    context.resources,
                    if (msg.isNullOrEmpty()) R.color.steelGrey else R.color.salmonPink100,
                    null
                )
            )
        )
        til.background = ResourcesCompat.getDrawable(
            context.resources,
            if (msg.isNullOrEmpty()) R.drawable.edit_text_state else R.drawable.edit_text_error,
            null
        )
    }

}
