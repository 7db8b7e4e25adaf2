package com.cyrolor.io.common.firebase

import com.google.firebase.database.FirebaseDatabase

/**
 * Shared default Firebase database instance, obtained once and reused on every read.
 */
val firebaseDatabase: FirebaseDatabase = FirebaseDatabase.getInstance()
