/*
 * Provides a base fragment for a second pane that connects a menu handler and a toolbar to a root
 * view supplied by subclasses. onCreateView creates the menu handler and returns fragmentRootView,
 * so a subclass must assign that view before the base method runs. onViewCreated then looks up the
 * toolbar inside that view and configures it. The root view reference is cleared when the view or
 * the fragment is destroyed.
 */
package se.valtatix.android.otg.shared.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contact.MenuListener
import se.valtatix.android.otg.shared.menu.MenuHandler
import se.valtatix.android.otg.shared.view.ValtatixToolbarView

open class ValtatixSecondPaneFragment: LoggedInFragment() {

    protected lateinit var menuListener: MenuListener

    protected lateinit var valtatixToolbarView: ValtatixToolbarView
    protected var fragmentRootView: View? = null

    protected var noBackButtonFragment = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Menu clicks are routed to onMenuItemClicked, which subclasses override to handle them.
        menuListener = MenuHandler({onMenuItemClicked(it)}, requireContext())
        return fragmentRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view must be set and contain valtatix_toolbar_view, or this throws.
        valtatixToolbarView = fragmentRootView!!.findViewById(R.id.valtatix_toolbar_view)
        setupToolbar()
    }

    open fun setupToolbar() {
        // The back button is shown only when this fragment allows it and the navigation controller
        // also asks for one.
        valtatixToolbarView.setUp(this, !noBackButtonFragment && navigationController.showBackButton())

    }

    open fun setToolbarTitle(title: String?) {
        // A null title leaves the current toolbar title unchanged.
        if (title != null) {
            valtatixToolbarView.setTitle(title)
        }
    }

    open fun onMenuItemClicked(item: MenuItem) {
    }

    override fun onDestroyView() {
        // Drops the reference to the destroyed view hierarchy.
        fragmentRootView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        fragmentRootView = null
        super.onDestroy()
    }
}
