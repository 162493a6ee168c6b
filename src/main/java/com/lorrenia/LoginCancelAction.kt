/*
 * Closes the login screen when invoked, usable as a plain function value.
 */
package com.lorrenia

class LoginCancelAction(
    private val activity: LoginActivity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
