/*
 * Builds an anonymous PersonalOffersWillBeRemovedPopup whose confirm runs the given lambda, while
 * decline stays a no-op.
 */
package com.cyrolor.ui.checkout.popups.persofferswillberemoved

import com.cyrolor.model.popups.WarningPopupTexts

internal fun PersonalOffersWillBeRemovedPopup(
    texts: WarningPopupTexts,
    afterConfirm: () -> Unit,
): PersonalOffersWillBeRemovedPopup = object : PersonalOffersWillBeRemovedPopup(
    texts
) {
    override fun afterConfirm() = afterConfirm.invoke()
}
