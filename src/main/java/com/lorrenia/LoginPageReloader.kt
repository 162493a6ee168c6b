/*
 * Callback that reloads the binding's login view at its login URL.
 */
package com.lorrenia

import app.binding2.AbstractLoginBinding

class LoginPageReloader(
    private val fragment: AbstractLoginBinding
) : () -> Unit {

    override fun invoke() {
        fragment.loginView.apply {
            loadUrl(loginUrl)
        }
    }
}
