package app.extensions

import androidx.navigation.NavController

/**
 * Runs [navigate] unless the controller already shows [destinationId]; a failed navigation is
 * ignored, so a double tap cannot push the same screen twice or crash.
 */
fun navigateSafely(navController: NavController, destinationId: Int, navigate: () -> Unit) {
    if (navController.currentDestination?.id == destinationId) return
    try {
        navigate()
    } catch (e: Throwable) {
    }
}
