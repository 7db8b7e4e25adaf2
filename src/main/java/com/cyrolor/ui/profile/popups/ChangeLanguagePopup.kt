/*
 * Defines a bottom yes/no popup, shown with a language icon, a title and an explanation, that lets
 * the user switch the app language. Two yes buttons pass the codes "uk" and "ru" to
 * setAppLanguage, and the cancel button's own click handler does nothing.
 */
package com.cyrolor.ui.profile.popups

import com.cyrolor.R
import com.cyrolor.res.res
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.popups.withiconandbuttons.Button
import com.cyrolor.ui.common.popups.yesno.YesNoBottomPopup
import com.cyrolor.ui.common.view.ButtonState
import ic.android.storage.res.getResImage
import ic.struct.list.List

class ChangeLanguagePopup : YesNoBottomPopup(
    true,
    getResImage(R.drawable.largeicon_language),
    res.str.changeAppLanguage,
    res.str.changeAppLanguageExplanation,
) {

    /**
     * Both choices are always active and share the pribeTorBlue colour; only the code passed on
     * click differs.
     */
    override val yesButtons = List<Button>(
        object : Button(
            res.str.ukrainian,
            pribeTorBlue,
            true,
        ) {
            override val state: ButtonState get() = ButtonState.Active
            override fun onClick() {
                setAppLanguage("uk")
            }
        },

        object : Button(
            res.str.russian,
            pribeTorBlue,
            true,
        ) {
            override val state: ButtonState get() = ButtonState.Active
            override fun onClick() {
                setAppLanguage("ru")
            }
        },
    )

    override val noButton: Button = object : Button(
        res.str.cancel,
        pribeTorBlue,
        true,
    ) {
        override val state: ButtonState get() = ButtonState.Active
        override fun onClick() {}
    }

}
