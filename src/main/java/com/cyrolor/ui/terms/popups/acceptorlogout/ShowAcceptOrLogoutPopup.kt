package com.cyrolor.ui.terms.popups.acceptorlogout

import android.app.Activity
import com.cyrolor.R
import com.cyrolor.res.res
import com.cyrolor.ui.common.popups.withiconandbuttons.Button
import com.cyrolor.ui.common.popups.yesno.YesNoBottomPopup
import ic.android.storage.res.getResImage
import ic.android.ui.activity.ext.asWindowScope
import ic.gui.window.scope.ext.openPopup
import ic.struct.list.List

/**
 * Asks whether to accept the terms and stay, or decline and log out. With hardCancel the popup
 * can't be dismissed: one of the two buttons must be chosen.
 */
fun Activity.showAcceptOrLogoutPopup(
    hardCancel: Boolean,
    onCancel: () -> Unit,
    onLeaveCharacter: () -> Unit
) {
    asWindowScope.openPopup(
        object : YesNoBottomPopup(
            !hardCancel,
            getResImage(R.drawable.largeicon_warning),
            res.str.acceptOrLogout,
            res.str.acceptOrLogoutExplanation,
        ) {
            override val yesButtons = List<Button>(Button(res.str.acceptAndStay) { onCancel() })
            override val noButton: Button = Button(res.str.declineAndLogout) { onLeaveCharacter() }
        }
    )
}
