/*
 * Supplies each localized string by reading the Android string resource inside a getter. Every
 * property access therefore looks the value up again rather than caching it on first use. The
 * whole object is handed out through AndroidPribeTorResources.str.
 */
package com.cyrolor.res

import com.cyrolor.R
import ic.android.storage.res.getResString

object AndroidPribeTorStringResources : PribeTorStringResources {
     override val acceptOrLogoutExplanation get() = getResString(R.string.acceptOrLogoutExplanation)
     override val changeAppLanguage get() = getResString(R.string.changeAppLanguage)
     override val changeAppLanguageExplanation get() = getResString(R.string.changeAppLanguageExplanation)
     override val acceptAndStay get() = getResString(R.string.acceptAndStay)
     override val declineAndLogout get() = getResString(R.string.declineAndLogout)
     override val acceptOrLogout get() = getResString(R.string.acceptOrLogout)
     override val russian get() = getResString(R.string.russian)
     override val ukrainian get() = getResString(R.string.ukrainian)
     /**
      * The cancel label reads the cancel1 resource, not one named cancel.
      */
     override val cancel get() = getResString(R.string.cancel1)
}
