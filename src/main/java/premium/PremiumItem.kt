package premium

/**
 * The premium invitation banner row of the home list.
 */
object PremiumItem
