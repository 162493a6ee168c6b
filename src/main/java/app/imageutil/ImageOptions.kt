package app.imageutil

object ImageOptions {

    /**
     * Built on first use and shared by every circle-image load.
     */
    val options: Lazy<w3.c_2> = lazy {
        w3.c_2().apply { e = CacheStrategy.instance }
    }


}
