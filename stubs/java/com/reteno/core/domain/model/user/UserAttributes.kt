// Stand-in for com.reteno.core.domain.model.user.UserAttributes from the Reteno SDK
// (com.reteno:core, not served by Maven Central).
package com.reteno.core.domain.model.user

data class UserAttributes(
    val phone: String? = null,
)
