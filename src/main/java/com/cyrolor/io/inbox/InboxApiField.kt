package com.cyrolor.io.inbox

import com.cyrolor.io.inbox.firebase.FirebaseInboxApi

/**
 * The inbox the app reads: the user's notifications kept in the Firebase database.
 */
val inboxApi: InboxApi get() = FirebaseInboxApi
