/*
 * Blocks the calling thread until the live policy config subject emits, then returns that config.
 */
package com.cyrolor.io.terms

import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.firebase.models.PolicyConfig

import ic.base.annotations.Blocking

@Blocking
internal fun getTermsConfig(): PolicyConfig {
    return LiveFirebaseDbManager.policyConfigSubject.blockingFirst()
}
