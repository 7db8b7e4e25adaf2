/*
 * Serves the fishka flag, asking the server only while nothing is cached.
 */
package com.cyrolor.io.fishka

import ic.base.annotations.Blocking

@Blocking
fun isFishkaEnabled(): Boolean =
    cache ?: getIsFishkaEnabledFromServer().also { cache = it }


private var cache: Boolean? = null
