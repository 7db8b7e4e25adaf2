package ic.util.domain

import ic.base.kcollections.ext.copy.copyToList
import ic.funs.effector.find.atLeastOne

fun String.isValidDomainName(): Boolean {
    val parts = split('.').copyToList()

    // A name with no dot, such as "localhost", fails here; "a.b" passes.
    if (parts.length < 2) return false

    // Every label has to be non-empty and contain latin letters and digits only
    return !parts.atLeastOne { part ->
        part.isEmpty() || part.any { char ->
            char !in 'A'..'Z' && char !in 'a'..'z' && !char.isDigit()
        }
    }
}
