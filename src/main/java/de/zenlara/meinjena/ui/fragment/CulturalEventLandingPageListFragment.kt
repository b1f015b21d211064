/*
 * Shows the events held by the shared CulturalEventCache in one of three list modes (by date, by
 * location or favorites), picked by an int argument that newInstance stores. Each time the view is
 * created, and whenever the cache reports new data, the fragment re-reads the cached list and
 * location map, sorts the list by location in location mode and sets a matching adapter on the
 * list view if none is there yet. It then re-subscribes to the adapter's click stream so a tapped
 * event opens its detail page through the navigation controller, and hides the list when the
 * adapter is empty. Single-asset download notifications are passed on to the adapter so it can
 * react to the downloaded file.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentCulturalEventListBinding
import de.zenlara.meinjena.events.OnAllAssetsDownloadedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.events.OnCulturalEventCacheCachedNewDataEvent
import de.zenlara.meinjena.events.OnMainSyncingEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.CulturalEventManager
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation
import de.zenlara.meinjena.ui.adapter.CulturalEventLandingPageBaseListAdapter
import de.zenlara.meinjena.ui.adapter.CulturalEventLandingPageDateListAdapter
import de.zenlara.meinjena.ui.adapter.CulturalEventLandingPageFavoriteListAdapter
import de.zenlara.meinjena.ui.adapter.CulturalEventLandingPagePositionListAdapter
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.CulturalEventCache

import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar

import rx.Subscriber
import rx.Subscription

class CulturalEventLandingPageListFragment : BaseFragment(), BaseFragment.MainSyncRefresh {
    private var binding: FragmentCulturalEventListBinding? = null

    // always the adapter currently set on the list view, if it is a cultural event adapter
    private var eventAdapter: CulturalEventLandingPageBaseListAdapter? = null
        get() = binding?.culturalEventListView?.adapter as? CulturalEventLandingPageBaseListAdapter
    /**
     * Defaults to 1, which equals Extra.DATE, so a fragment created without arguments shows the
     * date list.
     */
    private var fragmentType = 1
    private var positionClicksSubscription: Subscription? = null

    /**
     * Replaced by the cache's list on every adapter init; it is sorted in place there, so the
     * cache's own list gets the new order too.
     */
    private var culturalEventList: MutableList<CulturalEvent>? = ArrayList()
    private var culturalEventLocationMap: HashMap<String, CulturalEventLocation>? = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // The Bundle getInt call returns 0 when the key is absent, and 0 matches no Extra
            // constant, so no adapter would be created.
            fragmentType = args.getInt(Extra.FRAGMENT_TYPE_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate<FragmentCulturalEventListBinding>(
            inflater,
            R.layout.fragment_cultural_event_list,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        initCulturalEventListAdapter()
    }

    /**
     * Runs on view creation and after every refresh, so each step must tolerate running again on
     * the same view: the adapter is reused and the click subscription is replaced.
     */
    private fun initCulturalEventListAdapter() {
        culturalEventList = CulturalEventCache.getInstance().culturalEventList
        culturalEventLocationMap = CulturalEventCache.getInstance().culturalEventLocationList

        if (fragmentType == Extra.LOCATION) {
            binding?.culturalEventListView?.isFastScrollEnabled = true
            binding?.culturalEventListView?.isFastScrollAlwaysVisible = true
            try {
                val locationComparator = CulturalEvent.getLocationComparator(culturalEventLocationMap)
                // Sorting throws when the comparator breaks its contract, which the log text ties
                // to events whose location uid has no entry in the map.
                Collections.sort(culturalEventList!!, locationComparator)
            } catch (e: Exception) {
                TDLog.e("error while sorting cultural events by location. Maybe non-transitive order because of missing cultural event locations")
                // Fast scrolling is switched off when the order is unreliable, since the section
                // index would not match the rows.
                binding?.culturalEventListView?.isFastScrollEnabled = false
                binding?.culturalEventListView?.isFastScrollAlwaysVisible = false

                // find events that have unknown locationuids
                val unknownLocationCulturalEvents = ArrayList<CulturalEvent>()
                for (culturalEvent in culturalEventList!!) {
                    val locationMap = culturalEventLocationMap
                    if (locationMap != null) {
                        val test = locationMap.containsKey(culturalEvent.culturalEventLocationUid)
                        // The contains check keeps each event at most once in the dialog even if
                        // it appears twice in the list.
                        if (!test && !unknownLocationCulturalEvents.contains(culturalEvent)) {
                            unknownLocationCulturalEvents.add(culturalEvent)
                        }
                    }
                }
                val title = getString(R.string.error_simple_title)
                var message = getString(R.string.error_events_not_loaded)
                // Builds the dialog text from the base message, then a newline and the unknown
                // uids. For events A and B it ends with "\nA, B": the separator is added only
                // while the event's index is below size minus one.
                if (unknownLocationCulturalEvents.size > 0) {
                    message += "\n"
                }
                for (culturalEvent in unknownLocationCulturalEvents) {
                    message += culturalEvent.uid
                    if (unknownLocationCulturalEvents.indexOf(culturalEvent) < unknownLocationCulturalEvents.size - 1) {
                        message += ", "
                    }
                }
                val activity = activity
                if (activity is AppCompatActivity) {
                    DialogHelper.showInformationDialog(activity, title, message)
                }
            }
        }

        // The adapter is created only once per view; later calls skip this block and push fresh
        // data through setData below.
        if (binding?.culturalEventListView?.adapter == null) {
            if (fragmentType == Extra.LOCATION) {
                val eventAdapter = CulturalEventLandingPagePositionListAdapter(
                    activity, culturalEventList, culturalEventLocationMap
                )
                binding?.culturalEventListView?.adapter = eventAdapter
            } else if (fragmentType == Extra.DATE) {
                val eventAdapter = CulturalEventLandingPageDateListAdapter(
                    activity, culturalEventList, culturalEventLocationMap
                )
                binding?.culturalEventListView?.adapter = eventAdapter
            } else if (fragmentType == Extra.FAVORITE) {
                val eventAdapter = CulturalEventLandingPageFavoriteListAdapter(
                    activity, culturalEventList, culturalEventLocationMap
                )
                binding?.culturalEventListView?.adapter = eventAdapter
            }
        }

        // Drops the subscription from the previous call so repeated refreshes do not open the
        // detail page several times for one click.
        positionClicksSubscription?.unsubscribe()
        // This reads the getter, so it sees the adapter just set above; if none was set, no
        // subscription is made.
        positionClicksSubscription = eventAdapter?.positionClicks?.subscribe(object : Subscriber<Pair<Int, CulturalEvent>>() {
            override fun onNext(wrapperWithSelection: Pair<Int, CulturalEvent>) {
                val event = wrapperWithSelection.second
                CulturalEventManager.getInstance().showDetailPage(
                    context, event, CulturalEventManager.Source.CulturalEventLandingPage, findNavController()
                )
            }

            override fun onCompleted() {
                // nothing to do here
            }

            override fun onError(e: Throwable) {
            }
        })

        // Pushes the latest lists into the adapter, which matters when an existing adapter was
        // reused rather than newly built.
        eventAdapter?.setData(culturalEventList, culturalEventLocationMap)

        updateVisibility()
    }

    private fun updateVisibility() {
        val eventAdapter: CulturalEventLandingPageBaseListAdapter? = this.eventAdapter
        // The list is hidden only when an adapter exists and has zero rows; without an adapter it
        // stays visible.
        var noDataAvailable = eventAdapter != null && eventAdapter.count == 0

        var culturalListView = binding?.culturalEventListView
        if (noDataAvailable) {
            culturalListView?.visibility = View.GONE
        } else {
            culturalListView?.visibility = View.VISIBLE
        }
    }

    override fun refreshViewsAfterMainSync() {
        initCulturalEventListAdapter()
    }

    /**
     * Builds a random date in 2016 or 2017. For 2016 the day of year is drawn from today's day of
     * year up to the last day of that year; the hour and minute are also random.
     */
    private fun generateRandomDate(): Date {
        val cal = GregorianCalendar()
        val year: Int = randBetween(2016, 2017)
        cal[Calendar.YEAR] = year
        var day: Int = randBetween(cal.getActualMinimum(Calendar.DAY_OF_YEAR), cal.getActualMaximum(Calendar.DAY_OF_YEAR))

        if (year == 2016){
            val today = Calendar.getInstance()
            today.time = Date()
            day = randBetween(today[Calendar.DAY_OF_YEAR], cal.getActualMaximum(Calendar.DAY_OF_YEAR))
        }

        cal[Calendar.DAY_OF_YEAR] = day
        cal[Calendar.HOUR] = randBetween(0, 23)
        cal[Calendar.MINUTE] = randBetween(0, 59)
        return cal.time
    }

    override fun onEvent(event: OnAllAssetsDownloadedEvent) {
        super.onEvent(event)
    }

    /**
     * Called when single asset has been downloaded successfully.
     */
    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)
        val fileUid = event.uid

        TDLog.i("Successfully downloaded asset with uid $fileUid")
        val eventAdapter: CulturalEventLandingPageBaseListAdapter? = this.eventAdapter
        // The adapter decides which rows depend on this uid and updates them.
        eventAdapter?.onAssetUidDownloadedSuccessfully(fileUid)
    }

    override fun onEventMainThread(event: OnMainSyncingEvent) {
        TDLog.i("OnSyncingEvent: $event... do nothing here!")
    }

    /**
     * If the fragment is running, the views refresh at once; otherwise the base class flag asks
     * for a refresh when the fragment resumes.
     */
    fun onEvent(event: OnCulturalEventCacheCachedNewDataEvent) {
        TDLog.i("CulturalEventCache cached new events --> updating views")
        if (fragmentIsRunning) {
            TDLog.i("Syncing stopped, refreshing views")
            refreshViewsAfterMainSync()
        } else {
            TDLog.i("Syncing stopped, should refresh views onResume")
            refreshViewsForMainSyncOnResume = true
        }
    }

    object Extra {
        const val FRAGMENT_TYPE_KEY = "FragmentType"

        const val DATE = 1
        const val LOCATION = 2
        const val FAVORITE = 3
    }

    companion object {
        /**
         * The tab position is stored directly as the fragment type, so callers must pass 1, 2 or 3
         * to match Extra.
         */
        fun newInstance(tabPosition: Int): CulturalEventLandingPageListFragment {
            val bundle = Bundle()
            bundle.putInt(Extra.FRAGMENT_TYPE_KEY, tabPosition)
            val fragment = CulturalEventLandingPageListFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun randBetween(start: Int, end: Int): Int {
            // Rounding makes both bounds reachable, but each bound gets only half the chance of an
            // inner value. For 0 to 23, the product with the random number is below 0.5 only for
            // about one draw in 46, and only those round to 0.
            return start + Math.round(Math.random() * (end - start)).toInt()
        }
    }
}
