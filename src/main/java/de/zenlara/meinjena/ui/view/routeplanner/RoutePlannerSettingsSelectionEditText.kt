/*
 * Wraps an EditText with a prefix label, a clear button and a read-only mirror TextView, and dummy
 * mode swaps the field for the mirror. The clear button shows only while the field is editable,
 * focused and not empty. Every text, focus or mode change recomputes that.
 */
package de.zenlara.meinjena.ui.view.routeplanner

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import de.zenlara.meinjena.databinding.RoutePlannerConnectionEditTextBinding
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show

/**
 * Input for the origin or destination of the route planner: a prefix ("Von:", "Nach:"), the text field and a button
 * that clears it. In dummy mode (the settings shown on another screen) the text is shown read-only.
 */
class RoutePlannerSettingsSelectionEditText(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated into this layout at construction, so every binding view exists before init runs.
     */
    private val binding = RoutePlannerConnectionEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    private val editText
        get() = binding.routePlannerConnectionSettingsEditTextEditText

    private var dummyMode = false

    init {
        binding.routePlannerConnectionSettingsEditTextDummyTextView.hide()
        binding.routePlannerConnectionSettingsEditTextCloseImageView.setOnClickListener {
            editText.setText("")
            requestTextFocus()
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Copies every edit into the dummy view, so switching to dummy mode shows the
                // current text.
                binding.routePlannerConnectionSettingsEditTextDummyTextView.text = text
                refreshCloseButtonVisibility()
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
        // Default focus handling. setOnFocusChangeListener below replaces this listener, so it has
        // to keep the refresh.
        editText.setOnFocusChangeListener { _, _ -> refreshCloseButtonVisibility() }
        refreshCloseButtonVisibility()
    }

    fun setPrefix(prefix: String) {
        binding.routePlannerConnectionSettingsEditTextPrefixTextView.text = prefix
    }

    fun setHint(hint: Int) {
        editText.setHint(hint)
        binding.routePlannerConnectionSettingsEditTextDummyTextView.setHint(hint)
    }

    fun setText(text: CharSequence) {
        editText.setText(text)
        // Puts the cursor after the last character, so typing continues the set text.
        editText.setSelection(editText.length())
    }

    fun getText(): String = editText.text.toString()

    fun addTextChangedListener(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    /** The listener is told about the focus of the text field itself (its view is the EditText). */
    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        editText.setOnFocusChangeListener { view, hasFocus ->
            refreshCloseButtonVisibility()
            listener?.onFocusChange(view, hasFocus)
        }
    }

    /**
     * Reports the inner field, because focus goes to the EditText and not to this layout.
     */
    override fun isFocused(): Boolean = editText.isFocused

    fun requestTextFocus() {
        // A hidden field must not take focus, so in dummy mode the call does nothing.
        if (!dummyMode) {
            editText.requestFocus()
        }
    }

    fun setDummyMode(dummyMode: Boolean) {
        this.dummyMode = dummyMode
        if (dummyMode) {
            editText.hide()
            binding.routePlannerConnectionSettingsEditTextDummyTextView.show()
        } else {
            editText.show()
            binding.routePlannerConnectionSettingsEditTextDummyTextView.hide()
        }
        // Dummy mode hides the clear button. Leaving dummy mode shows it again only if the field
        // is focused and has text.
        refreshCloseButtonVisibility()
    }

    private fun refreshCloseButtonVisibility() {
        binding.routePlannerConnectionSettingsEditTextCloseImageView.visibility =
            if (!dummyMode && editText.isFocused && editText.length() > 0) View.VISIBLE else View.GONE
    }
}
