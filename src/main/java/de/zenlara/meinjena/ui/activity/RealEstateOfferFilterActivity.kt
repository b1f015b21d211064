/*
 * Lets the user edit the filters of one kind of use and shows on the apply button how many offers
 * the pending selections leave. Start-up loads the distinct suppliers and the city areas of the
 * stored offers, hands both to the filter of that kind of use and then builds one view group per
 * filter. Ranges get a slider, multi-column ranges also get a column picker, switches get a
 * switch, multi-selects get a tappable description and simple filters get a spinner. Every change
 * writes a new selection into the filter held by RealEstateOfferFilterManager and starts a fresh
 * count. Apply commits the selections and returns the last count; back and up restore them.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.slider.RangeSlider
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityRealEstateOfferFilterBinding
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.RealEstateOfferManager
import de.zenlara.meinjena.manager.realestateofferfilter.RealEstateOfferAbstractFilter
import de.zenlara.meinjena.manager.realestateofferfilter.RealEstateOfferAbstractFilter.FilterType
import de.zenlara.meinjena.manager.realestateofferfilter.RealEstateOfferFilterManager
import de.zenlara.meinjena.model.middleware.entities.CityArea
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer
import de.zenlara.meinjena.model.realestateofferfilter.AbstractFilter
import de.zenlara.meinjena.model.realestateofferfilter.MultiSelectFilter
import de.zenlara.meinjena.model.realestateofferfilter.RangeAbstractFilter
import de.zenlara.meinjena.model.realestateofferfilter.RangeMultipleColumnFilter
import de.zenlara.meinjena.model.realestateofferfilter.SimpleFilter
import de.zenlara.meinjena.model.realestateofferfilter.SwitchFilter
import de.zenlara.meinjena.util.extensions.fromDptoPx
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * Shows the filters of one kind of use (ranges, switches, choices of several items or of the rent column) with the
 * number of offers they leave; applying commits them and returns that number to the real estate offer list.
 * Leaving without applying restores the committed filters.
 */
class RealEstateOfferFilterActivity : BaseActivity() {

    /**
     * Intent extra keys this screen reads when it is started.
     */
    object Extra {
        /**
         * Carries the kind of use whose filters are edited; if it is missing or of another type,
         * onCreate falls back to APARTMENT.
         */
        const val KIND_OF_USE = "KIND_OF_USE"
    }

    object ResultExtra {
        /**
         * Set only by applyFilters, together with RESULT_OK; a cancelled screen returns no count.
         */
        const val NUMBER_OF_FILTERED_OFFERS = "RealEstateOfferFilterResultExtraKey"
    }

    /**
     * Tells the two sub-screen results apart in onActivityResult.
     */
    private val MULTI_SELECT_FILTER_REQUEST_CODE = 101
    private val RANGE_MULTIPLE_COLUMN_FILTER_REQUEST_CODE = 102

    private lateinit var binding: ActivityRealEstateOfferFilterBinding
    private lateinit var kindOfUse: RealEstateOffer.KindOfUse
    /**
     * Last count delivered by updateNumberOfFilteredOffers. It stays 0 until the first count
     * arrives, and applyFilters returns whatever is held at that moment.
     */
    private var numberOfFilteredOffers = 0

    /**
     * Looked up on every access rather than cached, so every call works on the instance the
     * manager holds for kindOfUse; reading it before onCreate assigns kindOfUse fails on the
     * uninitialised lateinit.
     */
    private val filter: RealEstateOfferAbstractFilter
        get() = RealEstateOfferFilterManager.getInstance().getFilterInstance(kindOfUse)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRealEstateOfferFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.real_estate_offer_filter_activity_title)

        // The safe cast plus elvis means a missing extra and a wrong type both end up as
        // APARTMENT.
        kindOfUse = intent.getSerializableExtra(Extra.KIND_OF_USE) as? RealEstateOffer.KindOfUse ?: RealEstateOffer.KindOfUse.APARTMENT
        binding.applyFilterButton.setOnClickListener { applyFilters() }

        // The filter views appear only once the asynchronous load below delivers or fails.
        loadFilterData()
    }

    // The supplier and city area filters list the suppliers and city areas of the stored offers
    private fun loadFilterData() {
        val manager = RealEstateOfferManager.getInstance()
        // zip waits for both sources and emits a single pair; null entries are removed from the
        // supplier list before it is passed on.
        Observable.zip(manager.getDistinctColumnEntriesThreaded("supplier"), manager.getCityAreasThreaded()) { suppliers: List<String>, cityAreas: List<CityArea> ->
            Pair(suppliers.filterNotNull(), cityAreas)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<Pair<List<String>, List<CityArea>>>() {
            override fun onCompleted() {}

            // On failure the filters are still built, with empty supplier and city area data, so
            // the screen does not stay empty.
            override fun onError(e: Throwable) {
                TDLog.e("Error loading real estate offer filter data: " + e.message)
                filter.addFilterData(ArrayList(), ArrayList())
                showFilters()
            }

            override fun onNext(filterData: Pair<List<String>, List<CityArea>>) {
                // The data is added before showFilters, so the choice filters built there already
                // contain it.
                filter.addFilterData(filterData.first, filterData.second)
                showFilters()
            }
        })
    }

    private fun showFilters() {
        val filterLinearLayout = binding.filterLinearLayout
        // The layout is rebuilt from scratch on each call, including after a sub-screen returns,
        // so the views always reflect the filter's current new selections.
        filterLinearLayout.removeAllViews()

        for (filterWithType in filter.getFiltersWithType()) {
            val filterType = filterWithType.first
            val abstractFilter = filterWithType.second
            // Each filter starts with its title line; a null title becomes an empty line.
            filterLinearLayout.addView(newTextView(abstractFilter.title ?: ""))

            when (abstractFilter) {
                is RangeAbstractFilter -> addRangeFilterViews(filterType, abstractFilter)
                is SwitchFilter -> filterLinearLayout.addView(SwitchCompat(this).apply {
                    text = abstractFilter.filterItem.descriptionText
                    // The checked state is set before the listener is attached, so restoring it
                    // does not write back a selection or trigger a count.
                    isChecked = abstractFilter.newSelection
                    setOnCheckedChangeListener { _, isChecked ->
                        filter.setSelectedSwitchFilter(filterType, isChecked)
                        updateNumberOfFilteredOffers()
                    }
                })
                is MultiSelectFilter -> filterLinearLayout.addView(newTextView(abstractFilter.getFilterDescription(this, false)).apply {
                    // Opens the multi-select screen with the current new selections; its result
                    // arrives in onActivityResult.
                    setOnClickListener { startMultiSelectFilterActivity(filterType, abstractFilter) }
                })
                is SimpleFilter -> filterLinearLayout.addView(Spinner(this).apply {
                    adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, abstractFilter.filterItems.map { it.descriptionText })
                    // A Spinner usually reports its initial selection once after layout, which
                    // writes the same position back and starts one extra count.
                    setSelection(abstractFilter.newSelectedFilterItemPosition)
                    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            filter.setSelectedSimpleFilter(filterType, position)
                            updateNumberOfFilteredOffers()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                })
            }
        }

        // One count for the state as built, so the button shows a number before the user changes
        // anything.
        updateNumberOfFilteredOffers()
    }

    private fun addRangeFilterViews(filterType: FilterType, rangeFilter: RangeAbstractFilter) {
        if (rangeFilter is RangeMultipleColumnFilter) {
            // Shows the title of the currently chosen column; tapping it opens the column picker.
            val selectedColumnTextView = newTextView(rangeFilter.titleAndColumns[rangeFilter.newSelectedTitleAndColumnPosition].title)
            selectedColumnTextView.setOnClickListener { startRangeMultipleColumnFilterActivity(filterType, rangeFilter) }
            binding.filterLinearLayout.addView(selectedColumnTextView)
        }

        val rangeTextView = newTextView(RealEstateOfferAbstractFilter.generateFormattedRangeFilterText(this, rangeFilter, false))
        val rangeSlider = RangeSlider(this)
        rangeSlider.valueFrom = 0f
        // Slider values are indices into filterItems, not real values: with 5 items the slider
        // runs from 0 to 4 in steps of 1.
        rangeSlider.valueTo = (rangeFilter.filterItems.size - 1).toFloat()
        rangeSlider.stepSize = 1f
        // Both thumbs are placed before the listener is added, so this initial placement does not
        // trigger an update.
        rangeSlider.values = listOf(rangeFilter.newMininumSelectedFilterItemPosition.toFloat(), rangeFilter.newMaximumSelectedFilterItemPosition.toFloat())
        rangeSlider.addOnChangeListener(object : RangeSlider.OnChangeListener {
            override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
                // Converts the thumbs back into item indices: thumbs at 1.0 and 3.0 select items 1
                // to 3.
                filter.setSelectedRangeFilter(filterType, slider.values[0].toInt(), slider.values[1].toInt())
                // The text is regenerated from rangeFilter after the new selection has been
                // written.
                rangeTextView.text = RealEstateOfferAbstractFilter.generateFormattedRangeFilterText(this@RealEstateOfferFilterActivity, rangeFilter, false)
                updateNumberOfFilteredOffers()
            }
        })

        binding.filterLinearLayout.addView(rangeTextView)
        binding.filterLinearLayout.addView(rangeSlider)
    }

    private fun newTextView(text: String): TextView {
        val textView = TextView(this)
        textView.text = text
        // 16 dp horizontal padding and half of that (8 dp) vertical padding.
        val padding = 16.fromDptoPx()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        return textView
    }

    private fun startMultiSelectFilterActivity(filterType: FilterType, multiSelectFilter: MultiSelectFilter) {
        val intent = Intent(this, RealEstateOfferMultiSelectFilterActivity::class.java)
        intent.putExtra(RealEstateOfferMultiSelectFilterActivity.Extra.ACTIVITY_TITLE, multiSelectFilter.title)
        intent.putExtra(RealEstateOfferMultiSelectFilterActivity.Extra.FILTER_TYPE, filterType)
        intent.putExtra(RealEstateOfferMultiSelectFilterActivity.Extra.KIND_OF_USE, kindOfUse)
        // The items and the selected ids are copied into ArrayLists because the Intent list extras
        // take ArrayList.
        intent.putParcelableArrayListExtra(RealEstateOfferMultiSelectFilterActivity.Extra.LIST_ITEMS, ArrayList(multiSelectFilter.recursiveFilterWrappers))
        intent.putStringArrayListExtra(RealEstateOfferMultiSelectFilterActivity.Extra.SELECTED_ITEM_IDS, ArrayList(multiSelectFilter.newSelectedFilterWrapperUids))
        startActivityForResult(intent, MULTI_SELECT_FILTER_REQUEST_CODE)
    }

    private fun startRangeMultipleColumnFilterActivity(filterType: FilterType, rangeFilter: RangeMultipleColumnFilter) {
        val intent = Intent(this, RealEstateOfferRangeMultipleColumnFilterActivity::class.java)
        intent.putExtra(RealEstateOfferRangeMultipleColumnFilterActivity.Extra.ACTIVITY_TITLE, rangeFilter.selectActivityTitle)
        intent.putExtra(RealEstateOfferRangeMultipleColumnFilterActivity.Extra.FILTER_TYPE, filterType)
        intent.putExtra(RealEstateOfferRangeMultipleColumnFilterActivity.Extra.KIND_OF_USE, kindOfUse)
        intent.putParcelableArrayListExtra(RealEstateOfferRangeMultipleColumnFilterActivity.Extra.LIST_ITEMS, ArrayList(rangeFilter.titleAndColumns))
        // Passes the current column so the picker can start on it.
        intent.putExtra(RealEstateOfferRangeMultipleColumnFilterActivity.Extra.SELECTED_POSITION, rangeFilter.newSelectedTitleAndColumnPosition)
        startActivityForResult(intent, RANGE_MULTIPLE_COLUMN_FILTER_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled sub-screen or a missing result intent leaves every selection unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return

        // The filter type sent back by the sub-screen decides which filter receives the result; if
        // it is absent, nothing changes.
        val filterType = data.getSerializableExtra(RealEstateOfferMultiSelectFilterActivity.ResultExtra.FILTER_TYPE) as? FilterType ?: return
        val changedFilter: AbstractFilter? = filter.getFilterForType(filterType)
        // The result is applied only when both the request code and the class of the filter found
        // for that type match.
        if (requestCode == MULTI_SELECT_FILTER_REQUEST_CODE && changedFilter is MultiSelectFilter) {
            // A missing id list clears the selection, giving an empty list.
            changedFilter.newSelectedFilterWrapperUids = (data.getStringArrayListExtra(RealEstateOfferMultiSelectFilterActivity.ResultExtra.SELECTED_ITEM_IDS) ?: ArrayList()).toMutableList()
        } else if (requestCode == RANGE_MULTIPLE_COLUMN_FILTER_REQUEST_CODE && changedFilter is RangeMultipleColumnFilter) {
            // A missing position falls back to 0, the first column.
            changedFilter.newSelectedTitleAndColumnPosition = data.getIntExtra(RealEstateOfferRangeMultipleColumnFilterActivity.ResultExtra.SELECTED_POSITION, 0)
        }
        // Rebuilding the views also starts a new count for the changed selection.
        showFilters()
    }

    // The where clause is built from the filters' new (not yet committed) selections
    private fun updateNumberOfFilteredOffers() {
        // Each change starts its own count. Every delivered result overwrites
        // numberOfFilteredOffers and the button text, while an error only logs and keeps the
        // previous number.
        RealEstateOfferManager.getInstance().getFilteredRealEstateOffersCountThreaded(kindOfUse)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Int>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    TDLog.e("Error counting filtered real estate offers: " + e.message)
                }

                override fun onNext(count: Int) {
                    numberOfFilteredOffers = count
                    binding.applyFilterButton.text = getString(R.string.real_estate_offer_filter_apply_button, count)
                }
            })
    }

    private fun applyFilters() {
        // Commits the pending selections so they become the applied ones before the count is
        // returned.
        filter.commitFilters()
        val resultIntent = Intent()
        resultIntent.putExtra(ResultExtra.NUMBER_OF_FILTERED_OFFERS, numberOfFilteredOffers)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up behaves like back, so it also restores the filters.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Discards the uncommitted selections before leaving, so a later visit starts from the
        // committed state.
        filter.restoreFilters()
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
