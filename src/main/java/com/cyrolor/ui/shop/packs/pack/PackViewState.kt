/*
 * Models the pack view as loading, failed with a message, or loaded with a combo pack; Loaded
 * defaults its version to a Time built from the current epoch milliseconds.
 */
package com.cyrolor.ui.shop.packs.pack

import com.cyrolor.ui.shop.packs.adapter.PackDH
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time

sealed class PackViewState {
  object Loading : PackViewState()
  data class Error(val message: String) : PackViewState()
  data class Loaded(
    val comboPack: PackDH.ComboPackDH,
    val version: Time = Time(getCurrentEpochTimeMs())
  ) : PackViewState()
}
