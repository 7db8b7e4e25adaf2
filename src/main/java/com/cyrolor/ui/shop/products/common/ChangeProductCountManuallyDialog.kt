/*
 * Bottom-sheet dialog that lets the user type a new count for one product. The companion show
 * builds the dialog, shows it and returns it. onCreate fills the field with the current count and
 * wires the apply button, which parses the text, calls callback only when the count changed, and
 * then dismisses. onDismiss passes the dialog to onDismissListener after the base handling,
 * whether or not apply was pressed.
 */
package com.cyrolor.ui.shop.products.common

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialog
import com.cyrolor.databinding.DialogChangeProductCountManuallyBinding
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.getTrimText
import com.cyrolor.util.openKeyboard
import com.cyrolor.util.setClick

class ChangeProductCountManuallyDialog(
	context: Context,
	private val product: ProductDH,
	private val onDismissListener: (dialog: AppCompatDialog) -> Unit,
	private val callback: (newCount: Int) -> Unit,
) : BaseBottomSheetDialog<DialogChangeProductCountManuallyBinding>(
	inflate = DialogChangeProductCountManuallyBinding::inflate,
	context = context
) {

	companion object {
		/**
		 * Returns the dialog already shown, so the caller keeps a reference it can dismiss or
		 * compare later.
		 */
		fun show(
			context: Context,
			product: ProductDH,
			onDismissListener: (dialog: AppCompatDialog) -> Unit,
			callback: (newCount: Int) -> Unit
		) : AppCompatDialog {
			return ChangeProductCountManuallyDialog(
				context = context,
				product = product,
				onDismissListener = onDismissListener,
				callback = callback
			).apply { show() }
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		binding.etCount.hint = "${toStr(R.string.product_count_hint)} ${product.name}:"
		binding.etCount.setText(product.count.toString())

		binding.btnApply.setClick {
			// Empty or non-numeric input falls back to 0, so typing "abc" for a product with count
			// 5 reports 0 through callback; for a product already at 0 nothing is reported.
			val newCount = binding.etCount.getTrimText().toIntOrNull() ?: 0
			if (newCount != product.count) callback(newCount)
			dismiss()
		}

		window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
		binding.etCount.openKeyboard()
	}

	override fun onDismiss() {
		super.onDismiss()
		// Runs on every dismissal that reaches onDismiss, including the one triggered by apply, so
		// the listener fires whether the count changed or not.
		this.onDismissListener(this)
	}

}
