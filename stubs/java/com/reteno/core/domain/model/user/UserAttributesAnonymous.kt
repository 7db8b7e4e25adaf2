// Stand-in for com.reteno.core.domain.model.user.UserAttributesAnonymous from the Reteno SDK
// (com.reteno:core, not served by Maven Central). The app sends it empty, to mark the user as
// signed out.
package com.reteno.core.domain.model.user

class UserAttributesAnonymous {

    override fun equals(other: Any?): Boolean = other is UserAttributesAnonymous

    override fun hashCode(): Int = 0

    override fun toString(): String = "UserAttributesAnonymous()"
}
