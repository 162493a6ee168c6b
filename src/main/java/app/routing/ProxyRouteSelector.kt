package app.routing

import java.net.InetSocketAddress
import java.net.Proxy
import java.util.NoSuchElementException
import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Route
import okhttp3.internal.connection.RouteDatabase
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

class ProxyRouteSelector(
  val address: Address,
  val routeDatabase: RouteDatabase,
  val call: Call,
  val eventListener: EventListener
) {
  /* State for negotiating the next proxy to use. */
  var proxies = emptyList<Proxy>()
  var nextProxyIndex: Int = 0

  /* State for negotiating the next socket address to use. */
  var inetSocketAddresses = emptyList<InetSocketAddress>()

  /* State for negotiating failed routes */
  val postponedRoutes = mutableListOf<Route>()

  init {
    resetNextProxy(address.url, address.proxy)
  }

  /**
   * Postponed routes keep this true after every proxy has been tried.
   */
  operator fun hasNext(): Boolean = hasNextProxy() || postponedRoutes.isNotEmpty()

  /** Prepares the proxy servers to try. */
  private fun resetNextProxy(url: HttpUrl, proxy: Proxy?) {
    // If the user specifies a proxy, try that and only that.
    proxies = when {
      proxy != null -> listOf(proxy)
      else -> {
        val uri = url.toUri()
        if (uri.host == null) {
          // Without a host there is nothing to ask the proxy selector for.
          immutableListOf(
              Proxy.NO_PROXY
          )
        } else {
          val proxiesOrNull = address.proxySelector.select(uri)
          when {
            proxiesOrNull == null -> {
              immutableListOf(
                  Proxy.NO_PROXY
              )
            }
            // An empty selection is handled like null: fall back to a direct connection, so the
            // list always holds at least one proxy.
            proxiesOrNull.isEmpty() -> {
              immutableListOf(
                  Proxy.NO_PROXY
              )
            }
            else -> proxiesOrNull.toImmutableList()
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
    val routes: List<Route>
  ) {
    var nextRouteIndex = 0

    operator fun hasNext(): Boolean = nextRouteIndex < routes.size

    fun next(): Route {
      if (!hasNext()) throw NoSuchElementException()
      // Returns the current route, then advances the index past it.
      return routes[nextRouteIndex++]
    }
  }
}
