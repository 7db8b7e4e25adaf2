/*
 * Holds the special offers for the sales screen: on creation it subscribes to the database
 * manager's offers subject and republishes each emission through specialOffersLiveData.
 */
package com.cyrolor.ui.articles.list

import androidx.lifecycle.MutableLiveData
import com.cyrolor.base.BaseVM
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.firebase.models.SpecialOffer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SalesVM : BaseVM<SalesVC>(), KoinComponent {

  private val firebaseDbManager: LiveFirebaseDbManager by inject()

  val specialOffersLiveData = MutableLiveData<List<SpecialOffer>>()

  init {
    execute(firebaseDbManager.specialOffersSubject) {
      // Observers receive this new list, not the emitted one.
      val offers = ArrayList<SpecialOffer>()
      offers.addAll(it!!)
      specialOffersLiveData.value = offers
    }
  }
}
