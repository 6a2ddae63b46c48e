/*
 * Base for fragments that show a list in a RecyclerView and refresh it through an
 * ExtensionListPresenter. onViewCreated binds the views and builds a live, periodic presenter.
 * Each onResume rebuilds the list layout, asks the subclass to prepare its data and then its
 * adapter, and starts a fetch whose result comes back through extensionsReceived.
 */
package se.valtatix.android.otg.shared.fragments.extensionlist

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.api.internal.util.RequestConfig

abstract class ExtensionListBaseFragment : ValtatixSecondLevelFragment(), ExtensionListContract.View {

    protected lateinit var mPresenter: ExtensionListContract.Presenter
    protected lateinit var rootView: RelativeLayout
    protected lateinit var recyclerView: RecyclerView
    protected var hasResumedBefore: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view.findViewById(R.id.rootview)
        recyclerView = view.findViewById(R.id.recycler_view)
        // Created once per view rather than in onResume, so the same presenter serves every
        // resume, and a subclass may set its queueEntityKey before onResume calls getData.
        mPresenter = ExtensionListPresenter(this, RequestConfig(RequestConfig.RequestParam.LIVE), true)
    }

    override fun extensionsReceived() {
        publishBLFStatus()
    }

    protected fun publishBLFStatus() {

    }

    override fun onResume() {
        super.onResume()

        rootView.visibility = View.VISIBLE
        // A new layout manager is attached on every resume, replacing any earlier one.
        val layoutManager = LinearLayoutManager(implementersContext)
        recyclerView.layoutManager = layoutManager
        recyclerView.visibility = View.VISIBLE

        // Data and adapter are prepared before the fetch starts, so the adapter is already in
        // place when results are delivered on the main thread.
        createDataForAdapter()
        setupAdapter()

        mPresenter.getData() // Triggers a call to extensionsReceived()

        // Set only after the first fetch has been started, so subclasses that read it during the
        // first onResume still see false.
        hasResumedBefore = true
    }

    protected abstract fun createDataForAdapter()

    protected abstract fun setupAdapter()
}
