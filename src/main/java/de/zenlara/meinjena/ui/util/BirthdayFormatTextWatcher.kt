/*
 * Reformats a birthday typed into a text field into the dotted form DD.MM.YYYY while the user
 * types, and moves the cursor to match. installOn must run first, since it stores the field and
 * registers the watcher. beforeTextChanged saves the old text so afterTextChanged can tell a
 * deletion from an insertion. Each rewrite goes through applyFormattedBirthdateString, which turns
 * isActive off so that its own setText does not trigger the watcher again.
 */
package de.zenlara.meinjena.ui.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.google.android.material.textfield.TextInputEditText

class BirthdayFormatTextWatcher : TextWatcher {
    private var editText: EditText? = null
    private var prevText: String? = null
    private var isActive: Boolean = true
    private val delimiterChar = '.'
    private val delimiter = delimiterChar.toString()

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (!isActive) {
            return
        }
        // Only the old length is used later, to detect that text got shorter.
        prevText = "$p0"
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(p0: Editable?) {
        if (!isActive) {
            return
        }
        // Without installOn there is no field and every edit is left as is.
        val editText = this.editText ?: return
        var cursorPos = editText.selectionEnd
        val currText = editText.text.toString()
        val prevTextLength = prevText?.length ?: 0

        // On deletion, a non-delimiter character right before the cursor at a delimiter slot is removed as well
        when {
            currText.length >= 2 && currText.length < prevTextLength -> {
                // Example: deleting the dot in "12.05.1990" gives "1205.1990" with the cursor at
                // 2, so "2" is removed too, giving "105.1990" with the cursor at 1. That text is
                // applied as is, without reformatting.
                if(cursorPos == 2 && currText.substring(1, 2) != delimiter) {
                    val tempText = currText.removeRange(1, 2).toString()
                    cursorPos--
                    applyFormattedBirthdateString(tempText, cursorPos)
                    return
                }
                if(cursorPos == 5 && currText.substring(4, 5) != delimiter) {
                    val tempText = currText.removeRange(4, 5).toString()
                    cursorPos--
                    applyFormattedBirthdateString(tempText, cursorPos)
                    return
                }
            }
            else -> {
                // Insertions and edits leaving fewer than two characters are reformatted here.
                // Deletions where the cursor is not at 2 or 5 fall through and keep the text
                // unchanged.
                applyBirthdateString(editText.text.toString(), cursorPos)
            }
        }
    }

    fun installOn(editText: TextInputEditText) {
        // Seeds the old text so the first edit has a length to compare against.
        prevText = "${editText.text}"
        this.editText = editText
        editText.addTextChangedListener(this)
    }

    private fun applyBirthdateString(birthdayString: String, currCursorPos: Int) {
        val formattedBirthdateString = formatBirthdate(birthdayString)
        val cursorPos = adjustCursorPosition(birthdayString, formattedBirthdateString, currCursorPos)
        applyFormattedBirthdateString(formattedBirthdateString, cursorPos)
    }

    /**
     * Shifts the cursor by the length change, clamped at 0. If it then sits on a dot with two
     * non-dot characters right before it, it steps past the dot. Example: cursor 2 in "12.3" sees
     * ".", the snippet "12" has no dot, so the cursor becomes 3.
     */
    private fun adjustCursorPosition(prevText: String, newText: String, currCursorPos: Int): Int {
        val prevTextLength = prevText.length
        val newTextLength = newText.length
        val cursorDiff = newTextLength - prevTextLength
        var cursorPos = currCursorPos + cursorDiff
        if (cursorPos < 0) {
            cursorPos = 0
        } else if (cursorPos < (newText.length - 1)) {
            val charAtPos = newText.subSequence(cursorPos, cursorPos + 1)
            if (charAtPos == delimiter) {
                val snippet: CharSequence = newText.substring(if (cursorPos - 2 < 0) 0 else cursorPos - 2, cursorPos)
                if (snippet.length >= 2 && !snippet.contains(delimiter)) {
                    cursorPos += 1
                }
            }
        }
        return cursorPos
    }

    private fun applyFormattedBirthdateString(nexText: String, cursorPos: Int) {
        val editText = this.editText ?: return
        // setText fires the watcher callbacks again; with isActive off they return at once.
        isActive = false
        editText.setText(nexText)
        editText.setSelection(cursorPos)
        isActive = true
    }

    /**
     * Example: "0101" becomes "01.01.", and "01011990" becomes "01.01.1990". The dots go in at
     * indices 2 and 5, and a trailing dot is added once a group is complete.
     */
    private fun formatBirthdate(birthdayString: String): String {
        if (validComponentsWhileEditing(birthdayString)) {
            return birthdayString
        }

        // All existing dots are dropped so that they can be placed again at their fixed positions.
        var result = birthdayString.replace(".", "")
        if (result.length < 2) {
            return result
        }
        val resultBuilder = StringBuilder(result)
        when {
            result.length == 2 -> {
                result += delimiter
            }
            result.length > 2 -> {
                resultBuilder.insert(2, delimiter)
                result = resultBuilder.toString()
            }
        }
        when {
            result.length == 5 -> {
                result += delimiter
            }
            result.length > 5 -> {
                resultBuilder.insert(5, delimiter)
                result = resultBuilder.toString()
            }
        }
        return result
    }

    /**
     * Text with exactly two dots and groups of at most 2, 2 and 4 characters, empty groups
     * included, is left untouched.
     */
    private fun validComponentsWhileEditing(birthdayString: String): Boolean {
        val components = birthdayString.split(delimiter)
        return if (components.size == 3) {
            (components[0].length <= 2) && (components[1].length <= 2) && (components[2].length <= 4)
        } else {
            false
        }
    }
}
