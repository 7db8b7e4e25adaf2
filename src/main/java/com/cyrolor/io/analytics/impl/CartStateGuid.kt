/*
 * Holds a cart state id; reading it before any assignment throws.
 */
package com.cyrolor.io.analytics.impl

lateinit internal var cartStateGuid: String
