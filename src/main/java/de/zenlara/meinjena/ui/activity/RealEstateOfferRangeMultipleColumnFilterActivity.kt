/*
 * Shows a single-choice list of TitleAndColumn rows taken from the intent and highlights the
 * preselected row. When the user leaves, it returns the chosen position together with the
 * unchanged filter type. Each click emitted by the adapter updates selectedPosition and hands the
 * list back to the adapter with the new selection. The up button is routed through onBackPressed,
 * so both exits give the same result.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.databinding.ActivityRealEstateOfferRangeMultipleColumnFilterBinding
import de.zenlara.meinjena.model.realestateofferfilter.TitleAndColumn
import de.zenlara.meinjena.ui.adapter.RealEstateOfferRangeMultipleColumnFilterRecyclerViewAdapter
import rx.Subscriber

class RealEstateOfferRangeMultipleColumnFilterActivity : BaseActivity() {

    object Extra {
        const val LIST_ITEMS = "LIST_ITEMS"
        const val ACTIVITY_TITLE = "ACTIVITY_TITLE"
        const val SELECTED_POSITION = "SELECTED_POSITION"
        const val FILTER_TYPE = "FILTER_TYPE"
        const val KIND_OF_USE = "KIND_OF_USE"
    }

    object ResultExtra {
        const val SELECTED_POSITION = "SELECTED_POSITION"
        const val FILTER_TYPE = "FILTER_TYPE"
    }

    private lateinit var binding: ActivityRealEstateOfferRangeMultipleColumnFilterBinding
    /**
     * Index of the highlighted row; it is 0 when SELECTED_POSITION is absent.
     */
    private var selectedPosition = 0

    private val realEstateOfferRangeMultipleColumnRecyclerView: RecyclerView
        get() = binding.realEstateOfferRangeMultipleColumnRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRealEstateOfferRangeMultipleColumnFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Falls back to an empty title when no ACTIVITY_TITLE is passed.
        title = intent.extras?.getString(Extra.ACTIVITY_TITLE) ?: ""

        selectedPosition = intent?.extras?.getInt(Extra.SELECTED_POSITION) ?: 0

        // A missing list gives an empty RecyclerView, and selectedPosition then keeps its initial
        // value.
        val listItems = intent?.extras?.getParcelableArrayList<TitleAndColumn>(Extra.LIST_ITEMS) ?: ArrayList()
        initializeList(listItems)
    }

    private fun initializeList(listItems: List<TitleAndColumn>) {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        realEstateOfferRangeMultipleColumnRecyclerView.setLayoutManager(layoutManager)

        val adapter = RealEstateOfferRangeMultipleColumnFilterRecyclerViewAdapter(listItems, selectedPosition)

        realEstateOfferRangeMultipleColumnRecyclerView.setAdapter(adapter)


        // Each click emits the clicked item and its row index; only the index is used.
        adapter.getPositionClicks().subscribe(object : Subscriber<Pair<TitleAndColumn, Int>>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(wrapperWithSelection: Pair<TitleAndColumn, Int>) {

                selectedPosition = wrapperWithSelection.second

                val adapter = realEstateOfferRangeMultipleColumnRecyclerView.adapter

                if (adapter is RealEstateOfferRangeMultipleColumnFilterRecyclerViewAdapter) {
                    // Passes the same list again with the new index so that the adapter redraws
                    // the highlight. The type check skips the update if some other adapter is
                    // attached.
                    adapter.setData(listItems, selectedPosition)
                }
            }
        })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate goes through onBackPressed, so it produces the same
        // result as the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onBackPressed() {

        val resultIntent = Intent()
        // FILTER_TYPE is passed back unchanged so the caller can tell which filter the position
        // belongs to.
        resultIntent.putExtra(ResultExtra.FILTER_TYPE, intent.extras?.getSerializable(Extra.FILTER_TYPE))
        resultIntent.putExtra(ResultExtra.SELECTED_POSITION, selectedPosition)

        // The result must be set before super.onBackPressed finishes the activity; otherwise the
        // caller would not receive it.
        setResult(RESULT_OK, resultIntent)

        super.onBackPressed()
    }
}
