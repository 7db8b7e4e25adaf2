/*
 * Holds the shared Reteno instance, which must be assigned before any read.
 */
package com.cyrolor.io.analytics.impl

import com.reteno.core.Reteno

lateinit var reteno: Reteno
