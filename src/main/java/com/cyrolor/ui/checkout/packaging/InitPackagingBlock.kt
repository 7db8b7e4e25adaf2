/*
 * Makes each tap on the packaging tumbler a toggle. If any item has a positive count, every count
 * is set to 0; otherwise the first item gets count 1. The new state is built on a fresh frozen
 * list, drawn into the block, then stored in the view model. If there is no packaging state, the
 * tap does nothing.
 */
package com.cyrolor.ui.checkout.packaging

import com.cyrolor.ui.checkout.CheckoutFragment
import ic.funs.effector.find.Found
import ic.struct.list.editable.default_.DefaultEditableList

internal fun CheckoutFragment.initPackagingBlock() {

    binding.packagingTumbler.setOnClickListener {
        (viewModel.packagingState ?: return@setOnClickListener).let { state ->
            // True if at least one item is selected
            val isAnySelected = try {
                // Throwing Found stops the scan at the first item with a positive count; finishing
                // the scan means no item was counted.
                state.items { item ->
                    if (item.count > 0) throw Found
                }
                false
            } catch (found: Found) {
                true
            }
            val items = DefaultEditableList<PackagingState.Item>()
            if (isAnySelected) {
                // Deselect everything
                state.items { item ->
                    items.add(
                        item.copy(
                            count = 0
                        )
                    )
                }
            } else {
                // Select the first item, keep the rest as is
                val length = state.items.length
                // For example, counts [0, 0] become [1, 0].
                for (index in 0L until length) {
                    val item = state.items.get(index)
                    items.add(
                        if (index == 0L) item.copy(count = 1) else item
                    )
                }
            }
            items.freeze()
            state.copy(items = items)
        }.let { newState ->
            updatePackagingBlock(state = newState)
            viewModel.setPackagingState(packagingState = newState)
        }
    }

}
