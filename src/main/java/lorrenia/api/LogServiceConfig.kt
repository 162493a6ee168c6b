package lorrenia.api

import ld.a0_2
import network.ServiceConfig
import java.util.concurrent.TimeUnit

object LogServiceConfig : ServiceConfig(2) {
    /**
     * Unlike the other configs, this base URL has no trailing slash.
     */
    override fun baseUrl() = "https://api.service.example"
    override fun defaultParams(): t.a_2<String, String>? = null

    /**
     * All three calls use 20 seconds, where the other configs use 30.
     */
    override fun configureClient(): a0_2.a_2 {
        return super.configureClient().apply {
            b(20, TimeUnit.SECONDS)
            d(20, TimeUnit.SECONDS)
            c(20, TimeUnit.SECONDS)
        }
    }

    override fun <C> serviceInterface(): Class<C> {
        @Suppress("UNCHECKED_CAST")
        return LogApi::class.java as Class<C>
    }
}
