/*
 * Shared, nullable, top-level list of pack entries, null until assigned.
 */
package com.cyrolor.ui.checkout.packs

import com.cyrolor.ui.shop.packs.adapter.PackDH

var offersDhs: List<PackDH>? = null
