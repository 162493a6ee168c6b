package app.update

import android.content.Context

/**
 * Only carries a context, which PushTokenTrigger reads to start a refresh.
 */
class PushTokenRegistrar(val context: Context) : TimedBase()
