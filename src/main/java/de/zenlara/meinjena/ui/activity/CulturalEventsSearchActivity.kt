package de.zenlara.meinjena.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentCulturalEventListBinding
import de.zenlara.meinjena.ui.adapter.CulturalEventLandingPageSearchListAdapter
import de.zenlara.meinjena.util.CulturalEventCache

/**
 * Search of the cultural events: the cached events, sorted by date, filtered by the text typed in the action bar's
 * search view (title and teaser text). A tap on an event opens its detail page.
 */
class CulturalEventsSearchActivity : BaseActivity() {

    private lateinit var binding: FragmentCulturalEventListBinding
    private lateinit var adapter: CulturalEventLandingPageSearchListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCulturalEventListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val cache = CulturalEventCache.getInstance()
        val events = cache.culturalEventList ?: ArrayList()
        val locations = cache.culturalEventLocationList ?: HashMap()
        adapter = CulturalEventLandingPageSearchListAdapter(this, events, locations)
        // as the list fragment does: the adapter's full list is only kept by setData, not by its constructor
        adapter.setData(events, locations)
        binding.culturalEventListView.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_icon, menu)
        val searchView = menu.findItem(R.id.app_bar_search)?.actionView as? SearchView
        searchView?.apply {
            isIconified = false
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean = onQueryTextChange(query)

                override fun onQueryTextChange(newText: String): Boolean {
                    adapter.filter.filter(newText)
                    return true
                }
            })
            setOnCloseListener {
                finish()
                true
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
