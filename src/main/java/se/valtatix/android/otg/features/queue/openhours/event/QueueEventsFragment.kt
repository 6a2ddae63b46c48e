/*
 * Shows a queue's calendar events in a list and lets the user add or edit them through
 * QueueEventEditFragment. The calendar comes from the fragment arguments in onCreate, and the
 * adapter is built from it in onViewCreated. When the editor returns a result, onActivityResult
 * hands the event and action to syncEvent, which sends a create, update or delete request. On
 * success, updateFromServer refetches the calendar after a short delay, and updateCalendar writes
 * it to the cache, refreshes the adapter and switches between the list and the empty view.
 */
package se.valtatix.android.otg.features.queue.openhours.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.queue.QueueFragment
import se.valtatix.android.otg.shared.utils.CalendarUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.view.ValtatixSnackbar
import se.valtatix.api.internal.dto.CalendarDTO
import se.valtatix.api.internal.dto.CalendarEventDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.util.RequestConfig

/**
 * Acts as the adapter's click listener, so tapping an event and tapping the add button both lead
 * to onEventClick.
 */
class QueueEventsFragment : QueueFragment(), EventAdapter.OnEventClickListener {
    private var mAdapter: EventAdapter? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    internal var mCalendarDTO: CalendarDTO? = null
    private var calendarUpdateDisposable: Disposable? = null
    // Event requests outlive a pause, so that their result still refreshes the list; they end
    // with the fragment.
    private val eventSyncs = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The calendar is read from the arguments under EXTRA_CALENDAR, so whoever creates this
        // fragment must put it there.
        mCalendarDTO = arguments?.getSerializable(EXTRA_CALENDAR) as CalendarDTO
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout goes into the inherited fragmentRootView rather than being returned here; the
        // returned view comes from super.onCreateView.
        fragmentRootView = inflater.inflate(R.layout.calendar_event, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fixed size tells the RecyclerView that adapter changes don't resize it, so updateAll
        // won't trigger a full relayout of the list's bounds.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        mLayoutManager = LinearLayoutManager(implementersContext)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = mLayoutManager
        // With no calendar, no adapter is set, and setUIBasedOnAdapterState then shows the empty
        // view.
        if (mCalendarDTO != null) {
            mAdapter = EventAdapter(implementersContext!!, mCalendarDTO!!.events, this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        }
        // The add button is hidden unless the queue has a non-null profiles list. This also means
        // mQueueDTO is non-null whenever the button can be clicked.
        if (mQueueDTO?.profiles == null) {
            requireView().findViewById<FloatingActionButton>(R.id.floating_add_button).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.floating_add_button).visibility = View.VISIBLE
            requireView().findViewById<FloatingActionButton>(R.id.floating_add_button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // A null event tells the editor to create a new event rather than edit one.
                    onEventClick(null)
                }
            })
        }
        setUIBasedOnAdapterState()
    }

    /**
     * Treats a missing adapter the same as one with zero items, so the empty view shows in both
     * cases.
     */
    private fun setUIBasedOnAdapterState() {
        if (mAdapter != null) {
            if (mAdapter!!.itemCount <= 0) {
                showEmptyState()
            } else {
                hideEmptyState()
            }
        } else {
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        requireView().findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
    }

    private fun hideEmptyState() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.empty_view).visibility = View.GONE
    }

    protected fun updateCalendar(calendarDTO: CalendarDTO) {
        // Keep the cached calendar in sync with the one shown
        ValtatixApplication.apiClient.cache.updateCalendarDTO(mQueueDTO?.key, calendarDTO)
        // The adapter exists only if a calendar was present when the view was created; otherwise
        // only the cache and the empty state change.
        if (mAdapter != null) {
            mAdapter!!.updateAll(calendarDTO.events)
        }
        setUIBasedOnAdapterState()
    }

    /**
     * Maps the editor's action code to one API call. Any other code leaves single null, and no
     * request is made.
     */
    private fun syncEvent(dto: CalendarEventDTO, action: Int) {

        var single: Single<CalendarEventDTO>? = null
        if (action == QueueEventEditFragment.ACTION_DELETE) {
            single = ValtatixApplication.apiClient.removeEvent(mQueueDTO?.key, dto.key)
        } else if (action == QueueEventEditFragment.ACTION_CREATE) {
            single = ValtatixApplication.apiClient.createEvent(mQueueDTO?.key, dto)
        } else if (action == QueueEventEditFragment.ACTION_UPDATE) {
            single = ValtatixApplication.apiClient.updateEvent(mQueueDTO?.key, dto.key, dto)
        }

        if (single == null) {
            return
        }

        // Adding the request to eventSyncs keeps it alive until onDestroy clears it.
        eventSyncs.add(single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CalendarEventDTO>() {
                    override fun onSuccess(calendarEventDTO: CalendarEventDTO) {
                        if (action == QueueEventEditFragment.ACTION_UPDATE || action == QueueEventEditFragment.ACTION_DELETE) {
                        } else if (action == QueueEventEditFragment.ACTION_CREATE) {
                        }
                        // The list is not patched from the returned event; the whole calendar is
                        // fetched again instead.
                        updateFromServer()
                        SubscriberErrorHandler.okRequest(implementersContext)
                    }

                    override fun onError(e: Throwable) {
                        // The error message is attached to the activity's content view.
                        ValtatixSnackbar
                                .makeWhite(activity!!.findViewById(android.R.id.content), getString(R.string.service_unknown_error_msg))
                                .show()
                        SubscriberErrorHandler.handleThrowable(implementersContext, LOG, e)
                    }
                }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the event editor started from onEventClick
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Without an action in the extras, the result is ignored.
            val action = data.extras?.getInt(QueueEventEditFragment.ACTION)
            if (action == null) return
            // The edited event travels in the extras under the key "EVENT".
            val returnedDTO = data.extras!!.getSerializable("EVENT") as CalendarEventDTO
            LOG.debug("RESULT :::: " + CalendarUtils.calendarEventToString(returnedDTO) + " Action " + action)
            syncEvent(returnedDTO, action)
        }
    }

    override fun onEventClick(calendarEventDTO: CalendarEventDTO?) {
        val fragment = QueueEventEditFragment.newInstance(mCalendarDTO, mQueueDTO!!, calendarEventDTO)
        // The target fragment and request code 1 tie the editor's result back to onActivityResult.
        fragment.setTargetFragment(this, 1)
        navigationController.push(requireActivity(), fragment)
    }

    override fun setQueueInfo(updatedQueueDTO: QueueDTO?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here ends any requests still in flight, and their callbacks will no longer run.
        eventSyncs.clear()
    }

    private fun updateFromServer() {
        // The previous fetch goes to removeSubscription before the field is replaced, and
        // handleSubscription takes the new one. This way, saves in quick succession keep a single
        // current fetch.
        removeSubscription(calendarUpdateDisposable)
        // The result is delayed by 500 ms before it reaches the main thread, so the refetch comes
        // after the edit has had time to settle.
        calendarUpdateDisposable = ValtatixApplication.apiClient.getCalendar(RequestConfig(RequestConfig.RequestParam.ALL), mQueueDTO?.key, false)
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { calendarDTO ->
                            if (calendarDTO != null) {
                                // The response only triggers the refresh. The calendar shown is
                                // read from the cache under mQueueEntityKey.
                                updateCalendar(ValtatixApplication.apiClient.cache.getCalendar(mQueueEntityKey))
                            }
                            SubscriberErrorHandler.okRequest(implementersContext)
                        }, { error ->
                    SubscriberErrorHandler.handleThrowable(implementersContext, LOG, error)
                })
        handleSubscription(calendarUpdateDisposable)
    }

    companion object {
        /**
         * The argument key that onCreate reads the calendar from.
         */
        val EXTRA_CALENDAR = "CALENDAR"
        private val LOG = LoggerFactory.getLogger(QueueEventsFragment::class.java)
    }

}
