// Stand-in for com.fenlato.ksprefs.config.model.CommitStrategy from the KsPrefs preferences library (not
// served by Maven Central).
package com.fenlato.ksprefs.config.model

/**
 * How a change is written: COMMIT writes synchronously, APPLY in the background.
 */
enum class CommitStrategy {
    APPLY,
    COMMIT,
}
