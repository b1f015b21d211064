/*
 * Shows news articles mixed with advertisements in a RecyclerView and adds a search field to the
 * options menu that filters the list. onViewCreated builds the filter listener and the adapter
 * around the still-empty article list, then subscribes to NewsArticleManager. Each emission stores
 * the articles, hands them and the landing-page advertisements to the adapter, and re-runs the
 * current search. The adapter is always read back from the RecyclerView, so calls before the view
 * exists see null. Filter results hide the list when nothing matches, while asset, advertisement
 * and main-sync events are passed on to the adapter or trigger a reload.
 */
package de.zenlara.meinjena.ui.fragment

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentNewsLandingPageBinding
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.manager.NewsArticleManager
import de.zenlara.meinjena.model.middleware.entities.NewsArticle
import de.zenlara.meinjena.ui.adapter.NewsLandingPageListAdapter
import de.zenlara.meinjena.ui.adapter.decoration.DividerItemDecoration
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationTopFragment
import de.zenlara.meinjena.ui.util.PreFetchLayoutManager
import de.zenlara.meinjena.util.extensions.fromDptoPx
import de.zenlara.meinjena.util.extensions.hideKeyboard
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class NewsLandingPageFragment : AbstractNavigationTopFragment(), BaseFragment.MainSyncRefresh {
    private var binding: FragmentNewsLandingPageBinding? = null
    /**
     * Starts empty and is given to the adapter in initRecyclerView; each load replaces it with the
     * received list.
     */
    private var newsArticles: List<NewsArticle> = ArrayList()
    private var searchView: SearchView? = null
    private var filterListener: Filter.FilterListener? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_landing_page, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every filter pass reports its result count here, so a search with no matches hides the
        // list.
        filterListener = Filter.FilterListener {
            updateVisibility(it)
        }
        initRecyclerView()

        // Must follow initRecyclerView, because initLandingPageNewsListAdapter finds the adapter
        // through the RecyclerView and skips setData while it is absent.
        initNewsArticles()
    }

    override fun onStop() {
        // Closes the soft keyboard opened by the search field before the fragment stops.
        val callingContext = context
        searchView?.let { view ->
            if (callingContext != null) {
                hideKeyboard(callingContext, view)
            }
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the current query so the list matches the search text when the fragment
        // returns.
        refreshSearch()
    }

    private fun refreshSearch() {
        // Does nothing until onCreateOptionsMenu has created the search view.
        searchView?.let { searchForText(it.query.toString()) }
    }

    private fun searchForText(newText: String) {
        // The trim predicate drops leading and trailing spaces and control characters, so "
        // jena\n" filters as "jena".
        val neText = newText.trim { it <= ' ' }
        val adapter = newsAdapter
        // Android's Filter runs asynchronously and then calls filterListener with the number of
        // matches.
        adapter?.filter?.filter(neText, filterListener)
    }

    private fun initRecyclerView() {
        val adapter = NewsLandingPageListAdapter(newsArticles, context)
        // Each click emits a pair of position and article; only the article is used to open its
        // detail page, and stream errors are ignored.
        adapter.getPositionClicks().subscribe(object : Subscriber<Pair<Int,NewsArticle>>() {
            override fun onCompleted() {

            }
            override fun onError(e: Throwable) {

            }
            override fun onNext(wrapperWithSelection: Pair<Int, NewsArticle>) {
                NewsArticleManager.getInstance()
                        .showDetailPage(context, wrapperWithSelection.second, NewsArticleManager.Source.NewsLandingPage)
            }
        })

        val cellWidth = fromDptoPx(352)
        val layoutManager = PreFetchLayoutManager(context, 1, false,
                cellWidth)
        binding?.newsLandingPageRecyclerView?.setLayoutManager(layoutManager)
        binding?.newsLandingPageRecyclerView?.addItemDecoration(DividerItemDecoration(context, R.drawable.news_landing_page_list_divider))
        binding?.newsLandingPageRecyclerView?.setItemAnimator(DefaultItemAnimator())
        binding?.newsLandingPageRecyclerView?.adapter = adapter
        // Starting a drag hides the keyboard so it does not cover the scrolled list.
        binding?.newsLandingPageRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val callingContext = context
                searchView?.let { view ->
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && callingContext != null) {
                        hideKeyboard(callingContext, view)
                    }
                }
            }
        })
    }

    private fun initNewsArticles() {
        // Results are observed on the main thread because onNext touches the adapter and views;
        // errors are swallowed and the previous list stays shown.
        NewsArticleManager.getInstance()
                .allNewsArticlesThreaded
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<NewsArticle>>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(newsArticles: List<NewsArticle>) {
                        this@NewsLandingPageFragment.newsArticles = newsArticles
                        initLandingPageNewsListAdapter()
                    }
                })
    }

    /**
     * If the news landingpage List is already set up, this function inits the list
     */
    private fun initLandingPageNewsListAdapter() {
        // If the adapter is not yet attached, the articles are kept only in the field, but
        // visibility and search still run.
        val advertisements = DynamicAdvertisementManager.getInstance().newsLandingPageAdvertisements
        if (newsAdapter != null) {
            newsAdapter!!.setData(newsArticles, advertisements)
        }
        // Visibility first follows the unfiltered count; refreshSearch then refilters with the
        // query, and the listener corrects it, for example 12 articles but 0 matches ends hidden.
        updateVisibility(newsArticles.size)
        refreshSearch()
    }

    private fun updateVisibility(filterCount: Int) {
        if (filterCount == 0) {
            binding?.newsLandingPageRecyclerView?.visibility = View.GONE
        } else {
            binding?.newsLandingPageRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Null when the binding is gone or the RecyclerView holds no NewsLandingPageListAdapter.
     */
    private val newsAdapter: NewsLandingPageListAdapter?
        get() {
            return (binding?.newsLandingPageRecyclerView?.adapter as? NewsLandingPageListAdapter)
        }

    override fun refreshViewsAfterMainSync() {
        // After a main sync the articles are fetched again and pushed into the existing adapter.
        initNewsArticles()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_icon, menu)

        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView = (menu.findItem(R.id.app_bar_search)?.actionView as SearchView).apply{
            setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
            setIconifiedByDefault(true)
            // Clearing the query with submit set also triggers onQueryTextChange with an empty
            // string, which removes the filter; returning false keeps the SearchView's default
            // close behaviour.
            setOnCloseListener{
                searchView?.setQuery("", true)
                false
            }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                override fun onQueryTextChange(newText: String): Boolean {
                    searchForText(newText)
                    return true
                }

                // Returning false leaves submit handling to the SearchView's default action.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The search item is consumed here because its action view handles expansion itself.
            R.id.app_bar_search -> return true
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)
        val uid = event.getUid()
        TDLog.i("Successfully downloaded asset with uid $uid")
        // Lets the adapter refresh whatever items use the asset with this uid.
        newsAdapter?.onAssetUidDownloadedSuccessfully(uid)
    }

    override fun onEvent(event: OnAdvertisementCachedEvent) {
        super.onEvent(event)
        val advertisementUnitId = event.getAdvertisementUnitId()
        //update visible advertisement if possible
        val layoutManager = binding?.newsLandingPageRecyclerView?.getLayoutManager()

        // Only PreFetchLayoutManager supplies both the visible range and the prefetch count that
        // the adapter needs to decide which advertisement items to refresh.
        if (layoutManager is PreFetchLayoutManager) {
            val plm = layoutManager
            val firstPosition = plm.findFirstVisibleItemPosition()
            val endPosition = plm.findLastVisibleItemPosition()
            val prefetchCount = plm.preFetchCount
            newsAdapter?.onAdvertisementCachedEvent(advertisementUnitId, firstPosition,
                    endPosition, prefetchCount)
        } else {
            TDLog.e("Wrong Layout Manager type for RecyclerView, can not refresh advertisements")
        }
    }
}
