// Stand-in for com.fenlato.ksprefs.defaults.Defaults from the KsPrefs preferences library (not served by
// Maven Central): the commit strategy and RSA key validity that KsPrefs and KeyStoreFetcher use.
package com.fenlato.ksprefs.defaults

import com.fenlato.ksprefs.config.model.CommitStrategy
import java.util.Calendar
import java.util.Date

object Defaults {

    val DEFAULT_COMMIT_STRATEGY: CommitStrategy = CommitStrategy.APPLY

    /** From now to 25 years on: the validity of a generated RSA key's certificate. */
    val DEFAULT_RSA_KEY_DURATION: Pair<Date, Date>
        get() {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance().apply { add(Calendar.YEAR, 25) }
            return start.time to end.time
        }

}
