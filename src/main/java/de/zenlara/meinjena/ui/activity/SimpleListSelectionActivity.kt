/*
 * Shows a fixed list passed in through intent extras and lets the user pick an entry, set a date
 * on a date item or type into a text item. The adapter's listActions stream drives every change to
 * selectedPosition and to the items, and refreshList pushes that state back into the adapter. Back
 * and the home button both end in onBackPressed, which returns the position and the edited list as
 * the result.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.DatePicker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivitySimpleListSelectionBinding
import de.zenlara.meinjena.ui.adapter.AbstractSimpleListSelectionActionWrapper
import de.zenlara.meinjena.ui.adapter.SimpleListSelectionDatePickerItemDateClickWrapper
import de.zenlara.meinjena.ui.adapter.SimpleListSelectionRecyclerViewAdapter
import de.zenlara.meinjena.ui.adapter.SimpleListSelectionTextInputItemTextChangedWrapper
import de.zenlara.meinjena.ui.adapter.SimpleListSelectionTextItemClickWrapper
import de.zenlara.meinjena.util.extensions.hideKeyboard
import java.util.Calendar
import java.util.Date
import rx.Subscriber

/**
 * Simple activity showing a list selection with fixed data. Can be used as a replacement for pickers etc.
 *
 * Passed items are of a type implementing SimpleListSelectionItem.
 *
 * The list data is sent to and from the activity.
 */
class SimpleListSelectionActivity : BaseActivity() {
    /**
     * The same list object is edited in place and returned as the result.
     */
    private lateinit var listItems: ArrayList<SimpleListSelectionItem>
    private lateinit var binding: ActivitySimpleListSelectionBinding

    private val listSelectionRecyclerView
        get() = binding.listSelectionRecyclerView

    /**
     * After onCreate this holds the passed position, or 0 when the extra is absent, since
     * Bundle.getInt returns 0 for a missing key; -1 comes back only through an emptied text item.
     */
    var selectedPosition = -1

    object Extra {
        const val ACTIVITY_TITLE = "ACTIVITY_TITLE"
        const val LIST_ITEMS = "LIST_ITEMS"
        const val SELECTED_POSITION = "SELECTED_POSITION"
    }

    object ResultExtra {
        const val SELECTED_POSITION = "SELECTED_POSITION"
        const val LIST_ITEMS = "LIST_ITEMS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleListSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.extras?.getString(Extra.ACTIVITY_TITLE, "")
        selectedPosition = intent?.extras?.getInt(Extra.SELECTED_POSITION) ?: 0
        // Missing extras leave an empty list.
        listItems = intent?.extras?.getParcelableArrayList<SimpleListSelectionItem>(Extra.LIST_ITEMS) ?: arrayListOf()

        initializeList()
    }

    /**
     * Refreshes the entire list
     */
    fun refreshList() {
        (listSelectionRecyclerView.adapter as? SimpleListSelectionRecyclerViewAdapter)?.setData(listItems, selectedPosition)
    }

    /**
     * Sets up the recycler view for the list
     */
    private fun initializeList() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        listSelectionRecyclerView.layoutManager = linearLayoutManager

        // The adapter gets the same list object, not a copy, so item edits made here are part of
        // that list.
        val listAdapter = SimpleListSelectionRecyclerViewAdapter(listItems as List<SimpleListSelectionItem>, selectedPosition)
        listSelectionRecyclerView.adapter = listAdapter

        (listSelectionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        listAdapter.listActions.subscribe(object : Subscriber<AbstractSimpleListSelectionActionWrapper>() {
            override fun onNext(listActionWrapper: AbstractSimpleListSelectionActionWrapper) {
                // A plain text item is a final choice: the position is stored and the activity
                // closes at once.
                if (listActionWrapper is SimpleListSelectionTextItemClickWrapper) {
                    selectedPosition = listActionWrapper.position
                    onBackPressed()
                }

                if (listActionWrapper is SimpleListSelectionDatePickerItemDateClickWrapper) {
                    // The safe cast gives null for an item of another type; the dialog then opens
                    // on today and the picked date is not stored, though the position is still
                    // selected.
                    val listItem = listItems[listActionWrapper.position] as? SimpleListSelectionDatePickerItem
                    val calendar = Calendar.getInstance()
                    calendar.time = listItem?.selectedDate ?: Date()

                    val datePickerDialog = DatePickerDialog(this@SimpleListSelectionActivity, object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                            // Starts from now, so only the date changes and the time of day is the
                            // current one; DatePicker and Calendar.MONTH are both 0-based, so
                            // picking 5 March sets MONTH to 2.
                            val calendar = Calendar.getInstance()
                            calendar.set(Calendar.YEAR, year)
                            calendar.set(Calendar.MONTH, month)
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                            listItem?.selectedDate = calendar.time
                            selectedPosition = listActionWrapper.position
                            refreshList()
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

                    // Days before today cannot be picked.
                    datePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis
                    datePickerDialog.setTitle("")
                    datePickerDialog.show()
                }

                if (listActionWrapper is SimpleListSelectionTextInputItemTextChangedWrapper) {
                    val listItem = listItems[listActionWrapper.position] as? SimpleListSelectionTextInputItem
                    if (listActionWrapper.textNotEmpty) {
                        listItem?.text = listActionWrapper.text

                        // Refreshes only when the selection moves to this item, so later
                        // keystrokes in the same field do not reload the list.
                        if (selectedPosition != listActionWrapper.position) {
                            selectedPosition = listActionWrapper.position
                            refreshList()
                        }
                    } else {
                        // Clearing the text hands the selection back to the item's
                        // defaultPosition, or to -1 when there is none.
                        selectedPosition = listItem?.defaultPosition ?: -1
                        refreshList()
                    }
                }
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button takes the same path as back, so the result is delivered either way.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        hideKeyboard(currentFocus)

        val data = Intent()
        // The result is always RESULT_OK, even when nothing was picked.
        data.putExtra(ResultExtra.SELECTED_POSITION, selectedPosition)
        data.putParcelableArrayListExtra(ResultExtra.LIST_ITEMS, listItems)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun finish() {
        super.finish()
        // Runs after every finish, so closing always slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right)
    }
}
