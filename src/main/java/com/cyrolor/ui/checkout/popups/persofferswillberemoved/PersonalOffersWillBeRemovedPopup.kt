package com.cyrolor.ui.checkout.popups.persofferswillberemoved

import com.cyrolor.model.popups.WarningPopupTexts
import com.cyrolor.ui.common.popups.warning.WarningPopup

abstract class PersonalOffersWillBeRemovedPopup(
    texts: WarningPopupTexts
) : WarningPopup(
    title = texts.title,
    hasCancelButton = true,
    body = texts.body,
    confirmButtonText = texts.confirmButton,
    cancelButtonText = texts.cancelButton
) {
    protected open fun afterConfirm() = Unit
    /**
     * Both overrides are final: subclasses react to confirm only through afterConfirm, and
     * declining always does nothing.
     */
    final override fun onConfirm() = afterConfirm()
    final override fun onDecline() = Unit
}
