/*
 * Turns a list of SimpleListSelectionItem into typed rows and reports user actions as wrapper
 * objects on one PublishSubject. The ordinal of an item's type is its view type:
 * onCreateViewHolder maps it back to a binding class, and onBindViewHolder picks its branch by
 * that class. Text rows show a check mark only at selectedPosition, date rows report clicks on
 * their date area, and text input rows report edits through a TextWatcher attached once per
 * holder. The adapter never changes listItems itself; new items and a new selection come only
 * through setData, which redraws every row.
 */
package de.zenlara.meinjena.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import de.zenlara.meinjena.databinding.SimpleListSelectionDatePickerListItemBinding
import de.zenlara.meinjena.databinding.SimpleListSelectionEmptyListItemBinding
import de.zenlara.meinjena.databinding.SimpleListSelectionTextInputListItemBinding
import de.zenlara.meinjena.databinding.SimpleListSelectionTextListItemBinding
import de.zenlara.meinjena.ui.activity.SimpleListSelectionItem
import de.zenlara.meinjena.ui.activity.SimpleListSelectionItemType
import de.zenlara.meinjena.ui.activity.SimpleListSelectionTextInputItem

import rx.Observable
import rx.subjects.PublishSubject

/**
 * The rows of SimpleListSelectionActivity: texts to choose (the chosen one checked), a date to pick, a free text input
 * and empty rows. What the user does is sent through [listActions].
 */
class SimpleListSelectionRecyclerViewAdapter(
    private var listItems: List<SimpleListSelectionItem>,
    private var selectedPosition: Int
) : RecyclerView.Adapter<SimpleListSelectionRecyclerViewAdapter.ViewHolder>() {

    /**
     * Every row kind emits into this subject and listActions exposes it read-only; emissions reach
     * only the subscribers present at that moment.
     */
    private val listActionsSubject = PublishSubject.create<AbstractSimpleListSelectionActionWrapper>()

    val listActions: Observable<AbstractSimpleListSelectionActionWrapper>
        get() = listActionsSubject.asObservable()

    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the items and the checked position together and rebinds all rows; a
     * selectedPosition outside the list checks no row.
     */
    fun setData(listItems: List<SimpleListSelectionItem>, selectedPosition: Int) {
        this.listItems = listItems
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listItems.size

    /**
     * Relies on the enum ordinal, which onCreateViewHolder turns back with values()[viewType], so
     * both always use the same enum order.
     */
    override fun getItemViewType(position: Int): Int = listItems[position].itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = when (SimpleListSelectionItemType.values()[viewType]) {
            SimpleListSelectionItemType.Text -> SimpleListSelectionTextListItemBinding.inflate(inflater, parent, false)
            SimpleListSelectionItemType.Empty -> SimpleListSelectionEmptyListItemBinding.inflate(inflater, parent, false)
            SimpleListSelectionItemType.DatePicker -> SimpleListSelectionDatePickerListItemBinding.inflate(inflater, parent, false)
            SimpleListSelectionItemType.TextInput -> {
                val inputBinding = SimpleListSelectionTextInputListItemBinding.inflate(inflater, parent, false)
                val holder = ViewHolder(inputBinding)
                // Attached once when the holder is created, not on each bind, so recycled holders
                // do not collect extra watchers; the row the holder belongs to is looked up again
                // at each change.
                inputBinding.simpleListItemEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(editable: Editable?) {
                        val position = holder.bindingAdapterPosition
                        // bindingAdapterPosition is NO_POSITION (-1) while the holder is not
                        // bound, so getOrNull returns null and the change is dropped. The same
                        // happens when the row is not a text input item.
                        val item = listItems.getOrNull(position) as? SimpleListSelectionTextInputItem ?: return
                        val text = editable?.toString() ?: ""
                        // Text equal to the item's stored text is not reported, which swallows the
                        // watcher call caused by setText in onBindViewHolder. The wrapper carries
                        // the position, whether the text is non-empty, and the text itself.
                        if (text != item.text) {
                            listActionsSubject.onNext(
                                SimpleListSelectionTextInputItemTextChangedWrapper(position, text.isNotEmpty(), text)
                            )
                        }
                    }
                })
                return holder
            }
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listItems[position]
        val context = holder.itemView.context
        when (val binding = holder.binding) {
            is SimpleListSelectionTextListItemBinding -> {
                binding.simpleListItemTitleTextView.text = item.getDisplayTextContent(context)
                // INVISIBLE keeps the check mark's space, so titles line up whether a row is
                // checked or not.
                binding.simpleListItemCheckImageView.visibility =
                    if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
                binding.root.setOnClickListener {
                    // The position is read at click time, so it stays current even if rows moved
                    // after binding.
                    listActionsSubject.onNext(SimpleListSelectionTextItemClickWrapper(holder.bindingAdapterPosition))
                }
            }
            is SimpleListSelectionDatePickerListItemBinding -> {
                binding.simpleListItemTitleTextView.text = item.getDisplayTextContent(context)
                binding.simpleListItemDateContainer.setOnClickListener {
                    listActionsSubject.onNext(SimpleListSelectionDatePickerItemDateClickWrapper(holder.bindingAdapterPosition))
                }
            }
            is SimpleListSelectionTextInputListItemBinding -> {
                // A text input binding paired with a non-input item leaves the row unchanged.
                val inputItem = item as? SimpleListSelectionTextInputItem ?: return
                binding.simpleListItemEditText.hint = inputItem.hint
                // The field is written only when its text differs, so rebinding does not replace
                // the user's text or move the cursor.
                if (binding.simpleListItemEditText.text.toString() != inputItem.text) {
                    binding.simpleListItemEditText.setText(inputItem.text)
                }
            }
        }
    }
}
