/*
 * Lets the user enter how many bonus points to write off, checked against the available balance.
 * Every edit of the field re-runs validInput, which enables or disables the apply button and shows
 * or clears the error through showErrorForField. Apply validates once more, passes the number to
 * onSelectBunusListener and sets enterSuccess before dismissing. onDismiss always calls
 * onDismissListener, and calls onCancelListener only when no value was applied.
 */
package com.cyrolor.ui.checkout.dialog

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialog
import com.cyrolor.databinding.DialogSelectFishkaBonusBinding
import com.cyrolor.util.openKeyboard
import com.cyrolor.util.setClick
import com.cyrolor.util.setTextChangeListener

class SelectFishkaBonusDialog(
    private val activity: Activity,
    private val initBonusCount: Int,
    private val availableBalance: Int,
    private val onSelectBunusListener: (Int) -> Unit,
    private val onDismissListener: (AppCompatDialog) -> Unit,
    private val onCancelListener: () -> Unit
) : BaseBottomSheetDialog<DialogSelectFishkaBonusBinding>(
    DialogSelectFishkaBonusBinding::inflate,
    activity
) {

    /**
     * Stays false unless apply succeeded, and onDismiss reads it to tell an applied value from a
     * cancel.
     */
    private var enterSuccess: Boolean = false

    override fun provideActivity(): Activity? {
        return activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        setContentView(binding.root)
        binding.tvAvailableBalance.text =
            "${toStr(R.string.fishka_points_available)} $availableBalance ${toStr(R.string.fishka_points)}"
        // A starting count of 0 leaves the field empty instead of showing "0".
        if (initBonusCount != 0) {
            binding.etBonusCount.setText(initBonusCount.toString())
        }
        binding.etBonusCount.setTextChangeListener { text ->
            validInput(text)
        }
        binding.btnApply.setClick {
            val text = binding.etBonusCount.text.toString()
            // The text is checked again at tap time, so a true result means text.toInt() cannot
            // fail and lies between 1 and availableBalance.
            if (validInput(text)) {
                onSelectBunusListener(text.toInt())
                // Set only on this path, after the value was passed on, so onDismiss skips
                // onCancelListener.
                enterSuccess = true
                dismiss()
            }

        }

        // Lookups are null-safe, so without the sheet view nothing changes; with it, the sheet
        // opens expanded and skips the collapsed state.
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.skipCollapsed = true

        binding.etBonusCount.openKeyboard()
    }

    override fun onDismiss() {
        onDismissListener(this)
        if (!enterSuccess) {
            onCancelListener()
        }
    }

    /**
     * Returns whether input is a whole number within 1..availableBalance, updating the button and
     * error as it goes. An empty field disables apply but shows no message. With availableBalance
     * 150, "150" passes, while "0", "151", "abc" and a number too large for Int fail with the
     * wrong-points message.
     */
    private fun validInput(input: String): Boolean {
        return if (input.isEmpty()) {
            binding.btnApply.isEnabled = false
            showErrorForField(binding.tilBonusCount, binding.tvErrorBonusCount, null)
            false
        } else if (input.toIntOrNull() == null || input.toInt() <= 0 || input.toInt() > availableBalance) {
            binding.btnApply.isEnabled = false
            showErrorForField(
                binding.tilBonusCount,
                binding.tvErrorBonusCount,
                toStr(R.string.fishka_points_write_off_points_wrong)
            )
            false
        } else {
            binding.btnApply.isEnabled = true
            showErrorForField(binding.tilBonusCount, binding.tvErrorBonusCount, null)
            true
        }
    }

    private fun showErrorForField(til: TextInputLayout, errorTitle: TextView, msg: String?) {
        errorTitle.text = msg
        // A null or empty message hides the error text with INVISIBLE and restores the grey hint
        // and normal background. Any other message shows it with the pink hint and error
        // background.
        errorTitle.visibility = if (msg.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        til.defaultHintTextColor = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                context.resources,
                if (msg.isNullOrEmpty()) R.color.steelGrey else R.color.salmonPink100,
                null
            )
        )
        til.background = ResourcesCompat.getDrawable(
            context.resources,
            if (msg.isNullOrEmpty()) R.drawable.edit_text_state else R.drawable.edit_text_error,
            null
        )
    }

    companion object {
        /**
         * Takes onDismissListener before onSelectBonusListener, unlike the constructor, and passes
         * each to its matching constructor slot.
         */
        fun show(
            activity: Activity,
            initBonusCount: Int,
            availableBalance: Int,
            onDismissListener: (AppCompatDialog) -> Unit,
            onSelectBonusListener: (Int) -> Unit,
            onCancelListener: () -> Unit
        ): AppCompatDialog {
            val dialog = SelectFishkaBonusDialog(
                activity,
                initBonusCount,
                availableBalance,
                onSelectBonusListener,
                onDismissListener,
                onCancelListener
            )
            dialog.show()
            return dialog
        }
    }
}
