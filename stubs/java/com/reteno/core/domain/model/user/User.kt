// Stand-in for com.reteno.core.domain.model.user.User from the Reteno SDK (com.reteno:core, not
// served by Maven Central).
package com.reteno.core.domain.model.user

data class User(
    val userAttributes: UserAttributes? = null,
)
