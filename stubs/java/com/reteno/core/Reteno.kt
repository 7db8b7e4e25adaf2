// Stand-in for com.reteno.core.Reteno from the Reteno SDK (com.reteno:core, not served by Maven
// Central). It sends nothing: it keeps what the app gives it (config, user, events, pushes) so that
// a test can read it back.
package com.reteno.core

import com.reteno.core.domain.model.ecom.EcomEvent
import com.reteno.core.domain.model.user.User
import com.reteno.core.domain.model.user.UserAttributesAnonymous

class Reteno private constructor(val config: RetenoConfig) {

    /** Null until setUserAttributes, and again after setAnonymousUserAttributes. */
    @Volatile var externalUserId: String? = null
        private set

    @Volatile var user: User? = null
        private set

    @Volatile var anonymousUserAttributes: UserAttributesAnonymous? = null
        private set

    @Volatile var pushToken: String? = null
        private set

    private val events = mutableListOf<EcomEvent>()
    private val pushes = mutableListOf<Map<String, String>>()

    /** The ecommerce events logged so far, oldest first. */
    val ecommerceEvents: List<EcomEvent> get() = synchronized(events) { events.toList() }

    /** The data of each push message received so far, oldest first. */
    val receivedPushes: List<Map<String, String>> get() = synchronized(pushes) { pushes.toList() }

    fun setUserAttributes(externalUserId: String, user: User?) {
        this.externalUserId = externalUserId
        this.user = user
        anonymousUserAttributes = null
    }

    fun setAnonymousUserAttributes(attributes: UserAttributesAnonymous) {
        externalUserId = null
        user = null
        anonymousUserAttributes = attributes
    }

    fun logEcommerceEvent(event: EcomEvent) {
        synchronized(events) { events.add(event) }
    }

    internal fun recordPush(data: Map<String, String>) {
        synchronized(pushes) { pushes.add(data.toMap()) }
    }

    internal fun recordPushToken(token: String) {
        pushToken = token
    }

    companion object {

        @Volatile private var current: Reteno? = null

        /** Starts a new instance with no records; the app calls this once per application start. */
        @JvmStatic
        fun initWithConfig(config: RetenoConfig) {
            current = Reteno(config)
        }

        val instance: Reteno
            @JvmName("requireInstance")
            get() = current ?: throw IllegalStateException("Reteno.initWithConfig was not called")

        @JvmStatic
        fun getInstance(): Reteno = instance

        internal val instanceOrNull: Reteno? get() = current
    }
}
