package com.cyrolor.data.model.checkout.velvetec.token

import com.cyrolor.data.model.checkout.velvetec.GPayToken

/**
 * The Google Pay payment method token sent on to the Velvetec gateway.
 */
typealias Token = GPayToken
