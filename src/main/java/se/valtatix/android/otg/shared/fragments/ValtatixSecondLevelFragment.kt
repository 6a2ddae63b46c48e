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

/**
 * Used by other fragments than the top level fragments; sets up the toolbar and the menu handling.
 */
open class ValtatixSecondLevelFragment : LoggedInFragment() {

    protected var fragmentRootView: View? = null
    protected lateinit var valtatixToolbarView: ValtatixToolbarView
    protected lateinit var menuListener: MenuListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        menuListener = MenuHandler({ item: MenuItem -> onMenuItemClicked(item) }, requireContext())

        // Subclasses must assign fragmentRootView before calling super. If it is null, no view is
        // created and onViewCreated never runs.
        return fragmentRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        valtatixToolbarView = fragmentRootView!!.findViewById(R.id.valtatix_toolbar_view)

        setupToolbar()
    }

    open fun onMenuItemClicked(item: MenuItem) {

    }

    open fun setupToolbar() {
        // This runs from onViewCreated after valtatixToolbarView is bound, so overrides can use the
        // toolbar but must not be called earlier.
        valtatixToolbarView.setUp(this, showBackbtn = navigationController.showBackButton())
    }

    open fun setToolbarTitle(toolbarTitle: String?) {
        // A null title leaves the current title unchanged.
        if (toolbarTitle != null) {
            valtatixToolbarView.setTitle(toolbarTitle)
        }
    }

    override fun onDestroyView() {
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive
        // while it is on the back stack.
        this.fragmentRootView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        this.fragmentRootView = null
        super.onDestroy()
    }

}
