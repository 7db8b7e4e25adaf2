/*
 * Holds a policy date string and whether it was confirmed.
 */
package com.cyrolor.data.model

data class LastPolicyUpdate(
    val policyDate: String,
    val confirmed: Boolean
)
