package com.lorrenia

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object ViewUtilsHolder {

    // The destination fragment shown by the nav host.
    fun currentFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation)
            ?.childFragmentManager?.primaryNavigationFragment
}
