/*
 * Drives fragment navigation in R.id.fragment_main_container for one FragmentManager. push
 * replaces the container's fragment and uses the fragment's class name as both its tag and its
 * back stack entry name, which lets onBackPressed find fragments by entry name later. A back press
 * goes first to a nested Compose NavHost when the top fragment is a ComposeNavigator, then pops
 * one entry, or finishes the activity when one entry or fewer remains. Pushes, and back presses
 * that reveal a fragment found by tag, report a screen view through BaseActivity.
 */
package se.valtatix.android.otg.navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.transition.TransitionInflater
import androidx.transition.TransitionSet
import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.settings.ComposeNavigator
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.shared.utils.NavigationUtils

class NavigationController(override var fragmentManager: FragmentManager) : Navigator {

    /**
     * Is -1 on an empty stack; it is only read where at least two entries exist.
     */
    private val lastIndex: Int
        get() = fragmentManager.backStackEntryCount - 1

    override fun pop() {
        fragmentManager.popBackStack()
    }

    override fun clear(tag: String, alsoClearTag: Boolean) {
        // Flag 0 pops the entries above the named one and keeps it, while inclusive also removes
        // it; if no entry has that name, nothing is popped.
        fragmentManager.popBackStack(tag, if (alsoClearTag) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
    }

    override fun push(
        activity: FragmentActivity,
        fragment: Fragment,
        addToBackStack: Boolean,
        transitionAnimation: FragmentTransitionAnimation
    ) {
        // Passing null shared elements means no shared element transition is set and reordering is
        // not turned on.
        push(activity, fragment, null, addToBackStack, transitionAnimation)
    }

    override fun push(
        activity: FragmentActivity,
        fragment: Fragment,
        sharedElements: List<View>?,
        addToBackStack: Boolean,
        fragmentTransitionAnimation: FragmentTransitionAnimation
    ) {
        val tag = fragment.javaClass.name
        var isMainActivityVisible = false
        // Pushing a fragment that NavigationUtils.isFragmentMain accepts pops everything from the
        // first entry onward, so the stack is empty before the new fragment is added.
        if (NavigationUtils.isFragmentMain(fragment) && fragmentManager.backStackEntryCount > 0) {
            val backStackEntryName = fragmentManager.getBackStackEntryAt(0).name
            fragmentManager.popBackStack(backStackEntryName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            isMainActivityVisible = true
        }
        if (sharedElements != null) {
            val transitionSet = TransitionSet()
            val changeTransform =
                TransitionInflater.from(activity).inflateTransition(android.R.transition.move)
            transitionSet.addTransition(changeTransform!!)
            transitionSet.duration = 200
            transitionSet.startDelay = 0
            fragment.sharedElementEnterTransition = transitionSet
        }
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (sharedElements != null) {
            // Fragment shared element transitions need reordering allowed to run.
            fragmentTransaction.setReorderingAllowed(true)
        }
        sharedElements?.forEach { view ->
            fragmentTransaction.addSharedElement(view, view.transitionName)
        }
        // value() must give at least four entries, used in order as enter, exit, pop enter and pop
        // exit animations.
        val animations = fragmentTransitionAnimation.value()
        fragmentTransaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3])

        if (isMainActivityVisible) {
            fragmentTransaction.replace(R.id.fragment_main_container, fragment, tag)
        } else {
            fragmentTransaction.replace(R.id.fragment_main_container, fragment, tag)
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }
        // Still commits after the activity has saved its state, though the change can then be lost
        // on restore.
        fragmentTransaction.commitAllowingStateLoss()
        logScreenView(activity, fragment, null)
    }

    /**
     * The activity must be a BaseActivity, because the cast throws otherwise.
     */
    private fun logScreenView(activity: FragmentActivity, fragment: Fragment, screenClass: String? = null) {
        (activity as BaseActivity).logFragmentView(fragment, screenClass)
    }

    override fun onBackPressed(activity: FragmentActivity) {
        val currentFragment = fragmentManager.fragments.lastOrNull()

        // If the current fragment manages a nested Compose NavHost, give it first chance
        // to handle the back press before we pop the entire fragment from the stack.
        if (currentFragment is ComposeNavigator) {
            val navHost = currentFragment.navHostController
            if (navHost != null && navHost.currentDestination?.route != currentFragment.startDestinationRoute) {
                navHost.popBackStack()
                return
            }
        }

        if (fragmentManager.backStackEntryCount > 1) {
            // Works because push names each entry after the tag it gives its fragment. Example:
            // with 3 entries, lastIndex is 2, so entry 2 is popped and the fragment of entry 1 is
            // logged.
            val currentFragmentInFrontFragmentName = fragmentManager.getBackStackEntryAt(lastIndex).name
            val currentFragmentInFront = fragmentManager.findFragmentByTag(currentFragmentInFrontFragmentName)

            val nextFragmentName = fragmentManager.getBackStackEntryAt(lastIndex - 1).name
            val nextFragment = fragmentManager.findFragmentByTag(nextFragmentName)

            // When no fragment is found for the top entry, nothing is popped, but the logging and
            // tab update below still run.
            currentFragmentInFront?.let {
                fragmentManager.popBackStack(
                    fragmentManager.getBackStackEntryAt(lastIndex).id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }

            nextFragment?.let {
                logScreenView(activity, it, null)
            }

            (activity as? MainActivity)?.onTabChanged()

        } else {
            // With one entry left, the activity finishes instead of popping to an empty container.
            activity.finish()
        }
    }

    /**
     * Uses the same threshold as onBackPressed: two or more entries mean a back press pops instead
     * of finishing.
     */
    fun showBackButton(): Boolean = fragmentManager.backStackEntryCount >= 2
}
