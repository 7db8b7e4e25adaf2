/*
 * Supplies FAQ entries from the current settings value in the injected database manager. It keeps
 * entries marked for Android and entries with no mark.
 */
package com.cyrolor.ui.profile.faq

import com.cyrolor.base.BaseVM
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.firebase.models.Faq
import com.cyrolor.util.toArrayList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FaqVM : BaseVM<FaqVC>(), KoinComponent {

    /**
     * This is computed on every read and returns a new list each time. The list is empty when
     * there are no settings or no FAQ list yet.
     */
    val faqList: ArrayList<Faq>
        get() {
            val settings = firebaseDbManager.mainScreensSettingsSubject.value
            // Keep entries marked for Android or not marked at all
            val list = settings?.faq?.filter { it.android == true || it.android == null }
            return list?.toArrayList() ?: arrayListOf()
        }

    private val firebaseDbManager: LiveFirebaseDbManager by inject()
}
