package com.cyrolor

import stubs.backend.BackendServer

/**
 * The backend stand-in on a free port of 127.0.0.1, started once, with the app's setting pointed at it. Call it
 * from @BeforeClass: Robolectric creates the App (which reads the setting) after that.
 */
object LocalBackend {

	val server: BackendServer by lazy {
		BackendServer.start(0).also { System.setProperty("pribetor.backend", it.url()) }
	}

}
