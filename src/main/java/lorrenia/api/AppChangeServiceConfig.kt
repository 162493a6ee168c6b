package lorrenia.api

import ld.a0_2
import network.ServiceConfig
import java.util.concurrent.TimeUnit

object AppChangeServiceConfig : ServiceConfig(2) {
    override fun baseUrl(): String = "https://api.service.example/"

    override fun defaultParams(): t.a_2<String, String>? = null

    override fun configureClient(): a0_2.a_2 {
        return super.configureClient().apply {
            // 30_000 ms is 30 seconds, the same value for all three calls.
            b(30_000, TimeUnit.MILLISECONDS)
            d(30_000, TimeUnit.MILLISECONDS)
            c(30_000, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Unchecked cast: the caller's C must be AppChangeApi, or it fails on use.
     */
    override fun <C> serviceInterface(): Class<C> {
        @Suppress("UNCHECKED_CAST")
        return AppChangeApi::class.java as Class<C>
    }
}
