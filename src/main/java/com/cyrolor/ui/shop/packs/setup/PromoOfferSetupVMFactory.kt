/*
 * Builds PromoOfferSetupVM from the fragment arguments and ignores modelClass. It passes mode as a
 * boolean, so mode 2 gives true and mode 1 or 0 gives false.
 */
package com.cyrolor.ui.shop.packs.setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PromoOfferSetupVMFactory(
        private val args: PromoOfferSetupFragmentArgs
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PromoOfferSetupVM(
                    args.promotionOfferId,
                    args.promoSet,
                    args.mode == 2
            ) as T
}
