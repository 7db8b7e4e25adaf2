/*
 * Warning popup whose confirm action goes through an overridable hook, while decline does nothing.
 */
package com.cyrolor.ui.checkout.popups.persofferswillberemoved

import com.cyrolor.model.popups.WarningPopupTexts
import com.cyrolor.ui.common.popups.warning.WarningPopup

internal abstract class PersonalOffersWillBeRemovedPopup(
    texts: WarningPopupTexts
) : WarningPopup(
    titleText = texts.title,
    toShowHandle = true,
    messageText = texts.body,
    confirmButtonText = texts.confirmButton,
    cancelButtonText = texts.cancelButton
) {
    protected open fun afterConfirm() = Unit
    /**
     * Final, so subclasses can change confirming only through afterConfirm.
     */
    final override fun onConfirm() = afterConfirm()
    final override fun onDecline() = Unit
}
