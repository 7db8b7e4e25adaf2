package com.fenlato.ksprefs.config.model

/**
 * How a change is written: COMMIT writes synchronously, APPLY in the background.
 */
enum class CommitStrategy {
    APPLY,
    COMMIT,
}
