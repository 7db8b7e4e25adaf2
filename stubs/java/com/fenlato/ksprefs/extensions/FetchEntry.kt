// Stand-in for com.fenlato.ksprefs.extensions.fetchEntry from the KsPrefs preferences library (not served
// by Maven Central): KeyStoreFetcher's key store read.
package com.fenlato.ksprefs.extensions

import java.security.KeyStore

/** The entry stored under [alias], read without a password. */
fun fetchEntry(keyStore: KeyStore, alias: String): KeyStore.Entry = keyStore.getEntry(alias, null)
