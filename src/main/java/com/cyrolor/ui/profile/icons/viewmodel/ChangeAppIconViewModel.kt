/*
 * Keeps the icon list as state for the screen. On creation it marks the icon whose id matches the
 * stored preference and sorts by id, and taps move the single selection. Saving writes the
 * selected id to preferences, or reports through the callback that it is already stored.
 */
package com.cyrolor.ui.profile.icons.viewmodel

import androidx.annotation.StringRes
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.base.BaseVM
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.ui.profile.icons.model.APP_ICON_ID_UKRAINE
import com.cyrolor.ui.profile.icons.model.AppIcon
import com.cyrolor.ui.profile.icons.model.listOfAppIcons
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ChangeAppIconViewModel : BaseVM<ChangeAppIconViewModel.ChangeAppIconViewCallback>() {
    /** Interfaces */
    interface ChangeAppIconViewCallback : BaseProductVM.VC {
        fun renderError(@StringRes errorMessageResId: Int)
    }


    private val _appIconsListFlow: MutableStateFlow<List<AppIcon>> = MutableStateFlow(emptyList())
    val appIconsListFlow: StateFlow<List<AppIcon>> = _appIconsListFlow


    init {
        val appIconId = PribeTorPrefs.appIconId
        val newList = listOfAppIcons.map {
            it.copy(isSelected = it.id == appIconId)
        }.sortedBy {
            it.id
        }
        _appIconsListFlow.value = newList
    }

    /**
     * Any id not in the list clears all selections, so a later save falls back to the Ukraine id.
     */
    fun onAppIconClicked(iconId: Int) {
        val newList = _appIconsListFlow.value.map {
            it.copy(isSelected = it.id == iconId)
        }
        _appIconsListFlow.value = newList
    }

    fun saveAppIconId() {
        val iconIdToSave = _appIconsListFlow.value.firstOrNull { it.isSelected }?.id
        val currentIconId = PribeTorPrefs.appIconId
        // Example: with 3 stored, selecting 3 gives the error, selecting 5 stores 5, and no
        // selection stores 1.
        if (iconIdToSave == null || currentIconId != iconIdToSave) {
            PribeTorPrefs.appIconId = iconIdToSave ?: APP_ICON_ID_UKRAINE
        } else {
            viewCallback?.renderError(R.string.this_icon_is_already_chosen)
        }
    }
}
