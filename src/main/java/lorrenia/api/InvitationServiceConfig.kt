package lorrenia.api

import ld.a0_2
import network.ServiceConfig
import java.util.concurrent.TimeUnit

object InvitationServiceConfig : ServiceConfig(2) {
    override fun baseUrl(): String = "https://api.service.example/"

    /**
     * No default parameters, so DeviceInfoServiceConfig's device details aren't added here.
     */
    override fun defaultParams(): t.a_2<String, String>? = null

    override fun configureClient(): a0_2.a_2 {
        return super.configureClient().apply {
            // 30_000 ms, the same for all three calls, matching AppChangeServiceConfig.
            b(30_000, TimeUnit.MILLISECONDS)
            d(30_000, TimeUnit.MILLISECONDS)
            c(30_000, TimeUnit.MILLISECONDS)
        }
    }

    override fun <C> serviceInterface(): Class<C> {
        @Suppress("UNCHECKED_CAST")
        return InvitationApi::class.java as Class<C>
    }
}
