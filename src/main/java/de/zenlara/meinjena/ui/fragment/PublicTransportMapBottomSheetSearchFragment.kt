/*
 * Runs a station search in a bottom sheet, using the private State enum to choose which of the
 * favorites/results list, no-results text, loading spinner and error text are visible. Once the
 * view exists, the stored favorite stations are loaded and listed. startSearch then shows a hint
 * for 1–2 character queries, restores favorites for an empty query, or looks stations up on the IO
 * scheduler and shows them on the main thread. Favorites and search results share one
 * RecyclerView, and a tapped station is passed to the hosting activity if it implements
 * SearchFragmentCallbacks. lastSearchQuery links startSearch to its async callback so that answers
 * to older queries are dropped.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentPublicTransportMapSearchBottomSheetBinding
import de.zenlara.meinjena.exception.LocalizedApiException
import de.zenlara.meinjena.location.MeinJenaLocationManager
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.FavoritesManager
import de.zenlara.meinjena.manager.PublicTransportStationManager
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import de.zenlara.meinjena.ui.adapter.RoutePlannerConnectionSettingsFavoritesAdapter
import de.zenlara.meinjena.ui.view.ResponsiveScrollView
import de.zenlara.meinjena.util.extensions.hideKeyboard

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PublicTransportMapBottomSheetSearchFragment : BaseFragment() {

    private enum class State {
        FavoritesOrEmpty,
        FetchingLiveData,
        SearchResults,
        NoLiveSearchResults,
        Error
    }

    /**
     * Set in onCreateView; every view access goes through safe calls, so calls made before then do
     * nothing.
     */
    private var binding: FragmentPublicTransportMapSearchBottomSheetBinding? = null
    /**
     * Read by refreshFavoritesVisibility, so it must be assigned before the FavoritesOrEmpty state
     * is entered; initFavorites assigns it before calling setState.
     */
    private lateinit var favoredPublicTransportStations: MutableList<PublicTransportStation>
    /**
     * Trimmed text of the newest query, compared in the search callback to detect outdated
     * responses.
     */
    private var lastSearchQuery: String = ""
    /**
     * Assigned in onCreate because setState logs the old value first, and reading an unset
     * lateinit property throws.
     */
    private lateinit var state: State

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state = State.FavoritesOrEmpty
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_public_transport_map_search_bottom_sheet, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the root, so the view checks in initFavorites and
        // setState pass.
        initFavorites()
        initScrollContainer()
    }

    private fun initScrollContainer() {
        // Scrolling and flinging hide the soft keyboard; idle only logs.
        binding?.publicTransportMapSearchScrollView?.scrollListener = object : ResponsiveScrollView.OnScrollListener {
            override fun onIdle() {
                TDLog.i("onIdle")
            }

            override fun onFling() {
                TDLog.i("onFling")
                context?.hideKeyboard(binding?.publicTransportMapSearchScrollView)
            }

            override fun onScroll() {
                TDLog.i("onScroll")
                context?.hideKeyboard(binding?.publicTransportMapSearchScrollView)
            }
        }
    }

    private fun initFavorites() {
        // The fragment's view is null before onCreateView and after onDestroyView, so nothing is
        // touched then.
        view ?: return

        FavoritesManager.getInstance().apply {
            initialize(context)
            favoredPublicTransportStations = publicTransportStationFavorites.toMutableList()

            // Entered even when the list is empty: refreshFavoritesVisibility then switches on to
            // Error and shows the search hint.
            setState(State.FavoritesOrEmpty)
            // With no favorites no adapter is set, so any earlier adapter stays on the
            // RecyclerView, though the Error state hides its container.
            if (favoredPublicTransportStations.isEmpty()) return

            initializeResultsRecyclerView(favoredPublicTransportStations)
        }
    }

    private fun initializeResultsRecyclerView(publicTransportStations: List<PublicTransportStation>) {
        view ?: return

        val layoutManager = LinearLayoutManager(context,
                RecyclerView.VERTICAL,
                false)

        binding?.publicTransportMapSearchResultsRecyclerView?.layoutManager = layoutManager
        // A new adapter is built on each call and replaces the previous one.
        val adapter = RoutePlannerConnectionSettingsFavoritesAdapter(publicTransportStations)
        binding?.publicTransportMapSearchResultsRecyclerView?.adapter = adapter

        // Only the station (second element of the Pair) is used; the position, completion and
        // errors of the click stream are ignored.
        adapter.getPositionClicks().subscribe(object : Subscriber<Pair<Int, PublicTransportStation>>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {}

            override fun onNext(publicTransportStationForPosition: Pair<Int, PublicTransportStation>) {
                setStation(publicTransportStationForPosition.second)
            }
        })
    }

    private fun setStation(station: PublicTransportStation) {
        // If the activity does not implement the callbacks, the tap is dropped without notice.
        val callbacks = activity as? SearchFragmentCallbacks
        callbacks ?. onSearchFragmentStationSelected(station)
    }

    private fun setState(newState: State) {
        TDLog.i("old state: $state, new state: $newState")

        // The log runs before this check, so a call without a view is logged but leaves state
        // unchanged.
        view ?: return

        state = newState

        // Each branch sets visibility explicitly; the results title is changed only by
        // FavoritesOrEmpty (shown) and SearchResults (hidden), and FetchingLiveData keeps whatever
        // title state came before.
        when (state) {
            State.FavoritesOrEmpty -> {
                binding?.publicTransportMapSearchResultsTitleTextView?.visibility = View.VISIBLE
                binding?.publicTransportMapSearchNoSearchResultsTextView?.visibility = View.GONE
                binding?.publicTransportMapSearchFetchingStationSpinnerContainer?.visibility = View.GONE
                binding?.publicTransportMapSearchErrorTextView?.visibility = View.GONE

                // May call setState(Error) again; since this is the last step, the nested call's
                // visibility settings are the ones that remain.
                refreshFavoritesVisibility()
            }

            State.FetchingLiveData -> {
                binding?.publicTransportMapSearchFavoritesContainer?.visibility = View.GONE
                binding?.publicTransportMapSearchNoSearchResultsTextView?.visibility = View.GONE
                binding?.publicTransportMapSearchFetchingStationSpinnerContainer?.visibility = View.VISIBLE
                binding?.publicTransportMapSearchErrorTextView?.visibility = View.GONE
            }

            State.SearchResults -> {
                binding?.publicTransportMapSearchFavoritesContainer?.visibility = View.VISIBLE
                binding?.publicTransportMapSearchResultsTitleTextView?.visibility = View.GONE
                binding?.publicTransportMapSearchNoSearchResultsTextView?.visibility = View.GONE
                binding?.publicTransportMapSearchFetchingStationSpinnerContainer?.visibility = View.GONE
                binding?.publicTransportMapSearchErrorTextView?.visibility = View.GONE
            }

            State.NoLiveSearchResults -> {
                binding?.publicTransportMapSearchFavoritesContainer?.visibility = View.GONE
                binding?.publicTransportMapSearchNoSearchResultsTextView?.visibility = View.VISIBLE
                binding?.publicTransportMapSearchFetchingStationSpinnerContainer?.visibility = View.GONE
                binding?.publicTransportMapSearchErrorTextView?.visibility = View.GONE
            }

            State.Error -> {
                binding?.publicTransportMapSearchFavoritesContainer?.visibility = View.GONE
                binding?.publicTransportMapSearchNoSearchResultsTextView?.visibility = View.GONE
                binding?.publicTransportMapSearchFetchingStationSpinnerContainer?.visibility = View.GONE
                binding?.publicTransportMapSearchErrorTextView?.visibility = View.VISIBLE
            }
        }
    }

    private fun refreshFavoritesVisibility() {
        if (favoredPublicTransportStations.isEmpty()) {
            // The search hint doubles as the message shown when there are no favorites.
            binding?.publicTransportMapSearchErrorTextView?.text = getString(R.string.route_planner_settings_search_hint)
            setState(State.Error)
        }
        else {
            binding?.publicTransportMapSearchFavoritesContainer?.visibility = View.VISIBLE
        }
    }

    fun startSearch(searchQuery: String?) {
        // A null query keeps the current state and lastSearchQuery.
        searchQuery ?: return

        // Example: "  ab " trims to "ab", length 2, so the hint error is shown and no lookup runs.
        val query = searchQuery.trim()
        lastSearchQuery = query

        when {
            query.length in 1..2 -> {
                binding?.publicTransportMapSearchErrorTextView?.text = getString(R.string.route_planner_settings_search_hint)
                setState(State.Error)
            }

            query.isEmpty() -> {
                try {
                    // Any exception from reloading favorites is swallowed, leaving the view as it
                    // was.
                    initFavorites()
                }
                catch (e: Exception) {
                    // ignored
                }
            }

            query.length >= 3 -> {
                // When results are already shown, the old list stays visible during the fetch
                // instead of switching to the spinner.
                if (state != State.SearchResults) {
                    setState(State.FetchingLiveData)
                }

                // The station lookup receives the last known device location and the trimmed
                // query; the work runs on IO and the callbacks on the main thread.
                val asyncObservable =
                        PublicTransportStationManager
                                .getInstance()
                                .getPublicTransportStationsWithoutLocationsThreaded(context, query, MeinJenaLocationManager.getInstance(context).lastKnownLocation)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())

                // Responses that arrive after the fragment is detached are discarded before any
                // view or resource access.
                asyncObservable.subscribe({
                                              publicTransportStationsWithoutLocations ->

                                              if (!isAdded) return@subscribe

                                              // ignore results of outdated queries
                                              if (lastSearchQuery == query) {
                                                  // Example: typing "Para" then "Parad" starts two
                                                  // lookups; if the "Para" answer arrives after
                                                  // "Parad" is stored in lastSearchQuery, it is
                                                  // ignored.
                                                  if (publicTransportStationsWithoutLocations.isNotEmpty()) {
                                                      // The state is switched first so the container is
                                                      // visible before the new adapter is attached.
                                                      setState(State.SearchResults)
                                                      initializeResultsRecyclerView(publicTransportStationsWithoutLocations)
                                                  }
                                                  else {
                                                      setState(State.NoLiveSearchResults)
                                                  }
                                              }
                                          },
                                          {
                                              throwable ->

                                              if (!isAdded) return@subscribe

                                              // LocalizedApiException supplies its localized
                                              // message; any other throwable shows its plain
                                              // message.
                                              when (throwable) {
                                                  is LocalizedApiException -> binding?.publicTransportMapSearchErrorTextView?.text = throwable.localizedMessage
                                                  else -> binding?.publicTransportMapSearchErrorTextView?.text = throwable.message
                                              }

                                              setState(State.Error)
                                          })

            }
        }
    }

    /**
     * Implemented by the hosting activity to receive the station the user tapped.
     */
    interface SearchFragmentCallbacks {
        fun onSearchFragmentStationSelected(publicTransportStation: PublicTransportStation)
    }

}
