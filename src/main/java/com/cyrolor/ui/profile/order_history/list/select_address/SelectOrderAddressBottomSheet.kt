/*
 * Bottom sheet dialog listing order addresses to choose from. The show helper builds and shows it,
 * and onCreate attaches the adapter and submits the given list. Tapping a row passes the chosen
 * item to the caller and then dismisses the sheet.
 */
package com.cyrolor.ui.profile.order_history.list.select_address

import android.content.Context
import android.os.Bundle

import com.cyrolor.base.BaseBottomSheetDialog
import com.cyrolor.databinding.DialogSelectOrderAddressBottomCheetBinding

class SelectOrderAddressBottomSheet(
    context: Context,
    private val addresses: List<OrderAddressDH>,
    private val onAddressSelectListener: (OrderAddressDH) -> Unit
) : BaseBottomSheetDialog<DialogSelectOrderAddressBottomCheetBinding>(
    DialogSelectOrderAddressBottomCheetBinding::inflate, context
) {

    companion object {
        fun show(
            context: Context?,
            addresses: List<OrderAddressDH>,
            onAddressSelectListener: (OrderAddressDH) -> Unit
        ) {
            // With a null context show returns early, so no dialog appears and the listener never
            // fires.
            context ?: return
            val dialog = SelectOrderAddressBottomSheet(
                context, addresses, onAddressSelectListener
            )
            dialog.show()
        }
    }

    /**
     * Created lazily on first use in onCreate. Its callback calls the listener before dismiss, so
     * the caller receives the selection while the dialog is still open.
     */
    private val addressAdapter by lazy {
        OrderAddressAdapter {
            onAddressSelectListener.invoke(it)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.rvAddresses.adapter = addressAdapter
        addressAdapter.submitList(addresses)
    }
}
