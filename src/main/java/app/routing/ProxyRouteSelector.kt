package app.routing

import app.livedata.coroutine.v_2
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.NoSuchElementException
import ld.a_2
import ld.f_2
import ld.k0_2
import ld.s_2
import ld.w_2
import md.c_2

class ProxyRouteSelector(
  val address: a_2,
  val routeDatabase: v_2,
  val call: f_2,
  val eventListener: s_2
) {
  /* State for negotiating the next proxy to use. */
  var proxies = emptyList<Proxy>()
  var nextProxyIndex: Int = 0

  /* State for negotiating the next socket address to use. */
  var inetSocketAddresses = emptyList<InetSocketAddress>()

  /* State for negotiating failed routes */
  val postponedRoutes = mutableListOf<k0_2>()

  init {
    resetNextProxy(address.a, address.j)
  }

  /**
   * Postponed routes keep this true after every proxy has been tried.
   */
  operator fun hasNext(): Boolean = hasNextProxy() || postponedRoutes.isNotEmpty()

  /** Prepares the proxy servers to try. */
  private fun resetNextProxy(url: w_2, proxy: Proxy?) {
    // If the user specifies a proxy, try that and only that.
    proxies = when {
      proxy != null -> listOf(proxy)
      else -> {
        val uri = url.k()
        if (uri.host == null) {
          // Without a host there is nothing to ask the proxy selector for.
          c_2.l(
              Proxy.NO_PROXY
          )
        } else {
          val proxiesOrNull = address.k.select(uri)
          when {
            proxiesOrNull == null -> {
              c_2.l(
                  Proxy.NO_PROXY
              )
            }
            // An empty selection is handled like null: fall back to a direct connection, so the
            // list always holds at least one proxy.
            proxiesOrNull.isEmpty() -> {
              c_2.l(
                  Proxy.NO_PROXY
              )
            }
            else -> c_2.w(proxiesOrNull)
          }
        }
      }
    }
    // Any new proxy list is walked from its first entry.
    nextProxyIndex = 0
  }

  /** Returns true if there's another proxy to try. */
  fun hasNextProxy(): Boolean = nextProxyIndex < proxies.size

  /** A set of selected Routes. */
  class RouteSelection(
    val routes: List<k0_2>
  ) {
    var nextRouteIndex = 0

    operator fun hasNext(): Boolean = nextRouteIndex < routes.size

    fun next(): k0_2 {
      if (!hasNext()) throw NoSuchElementException()
      // Returns the current route, then advances the index past it.
      return routes[nextRouteIndex++]
    }
  }
}
