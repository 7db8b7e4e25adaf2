/*
 * Display data for one policy row: localized name, optional localized URL, icon, position and
 * confirmation flag.
 */
package com.cyrolor.ui.terms

import com.cyrolor.data.firebase.models.LocalizeModel

data class PolicyItemDH(
    val id: String,
    val index: Int,
    val icon: String,
    val name: LocalizeModel,
    val url: LocalizeModel?,
    val isConfirmed: Boolean
)
