/*
 * Inherits WatchListActivity unchanged, overriding nothing, under a separate activity class.
 */
package com.lorrenia

class PipWatchListActivity : WatchListActivity()
