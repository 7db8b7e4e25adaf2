// Stand-in for com.reteno.core.RetenoConfig from the Reteno SDK (com.reteno:core, not served by
// Maven Central): the settings given to Reteno.initWithConfig.
package com.reteno.core

class RetenoConfig private constructor(val accessKey: String) {

    class Builder {

        private var accessKey: String? = null

        fun accessKey(accessKey: String): Builder = apply { this.accessKey = accessKey }

        fun build(): RetenoConfig =
            RetenoConfig(accessKey ?: throw IllegalStateException("accessKey was not set"))
    }
}
