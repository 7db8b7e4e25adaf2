/*
 * Lists the outcomes a main-screen check can report: needs authorization, all succeeded, or an
 * information popup to show.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.InformationPopup

sealed interface RequireAdditionalInfo {
    object RequireAuth: RequireAdditionalInfo
    object AllSuccess: RequireAdditionalInfo
    data class RequireInfoPopups(
        val info: InformationPopup
    ) : RequireAdditionalInfo
}
