/*
 * A screen that shows the current user's name from the user manager in its email text view. The
 * action bar gets a close icon, and pressing it acts like pressing back.
 */
package de.zenlara.meinjena.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityValidationHintBinding
import de.zenlara.meinjena.manager.UserManager

class ValidationHintActivity : BaseActivity() {
    lateinit var binding: ActivityValidationHintBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The binding must exist before the text view below is looked up. That view is nullable in
        // the binding, so if it is absent it is simply skipped.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_validation_hint)

        binding.validationHintEmailTextView?.apply {
            text = UserManager.getInstance(this@ValidationHintActivity).currentUserName
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up/home button is routed to back handling rather than to parent navigation.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
