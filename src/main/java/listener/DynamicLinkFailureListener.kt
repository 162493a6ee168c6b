package listener

import com.google.android.gms.tasks.OnFailureListener

/**
 * Without a readable dynamic link the startup chain still goes on.
 */
class DynamicLinkFailureListener(private val startup: (() -> Unit)?) : OnFailureListener {
    override fun onFailure(e: Exception) {
        startup?.invoke()
    }
}
