/*
 * Declares the fragment navigation operations that NavigationController implements over a shared
 * FragmentManager.
 */
package se.valtatix.android.otg.navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

interface Navigator {
    var fragmentManager: FragmentManager
    fun clear(tag: String, alsoClearTag: Boolean)
    fun pop()

    /**
     * By default, pushing with shared elements uses no animation, while the overload without them
     * below slides in from the end.
     */
    fun push(
        activity: FragmentActivity,
        fragment: Fragment,
        sharedElements: List<View>? = null,
        addToBackStack: Boolean = true,
        fragmentTransitionAnimation: FragmentTransitionAnimation = FragmentTransitionAnimation.None
    )

    fun push(
        activity: FragmentActivity,
        fragment: Fragment,
        addToBackStack: Boolean = true,
        fragmentTransitionAnimation: FragmentTransitionAnimation = FragmentTransitionAnimation.FromEnd
    )
    /**
     * Implementations decide whether the back press pops navigation state or closes the activity.
     */
    fun onBackPressed(activity: FragmentActivity)
}
