/*
 * Shows buttons for the licence texts of the libraries. Each button opens its licence page in
 * WebViewActivity with back and forward navigation turned off. The up button simply finishes.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Intent
import android.os.Bundle

import de.zenlara.meinjena.databinding.ActivityLibrariesBinding

/**
 * Lists the open-source licences of the libraries the app uses; each button opens the licence text.
 */
class LibrariesActivity : BaseActivity() {

    private lateinit var binding: ActivityLibrariesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLibrariesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.apacheLicenceLinkButton.setOnClickListener { showLicence(APACHE_LICENCE_URL) }
        binding.bsdLicenceLinkButton.setOnClickListener { showLicence(BSD_LICENCE_URL) }
    }

    /**
     * Finishing returns to whatever screen lies below in the back stack, not to a fixed parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Both buttons share this helper; the extras are keyed by the names of WebViewActivity's Extra
     * constants.
     */
    private fun showLicence(url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.Extra.TargetUrl.name, url)
        intent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name, false)
        startActivity(intent)
    }

    companion object {
        private const val APACHE_LICENCE_URL = "https://www.apache.org/licenses/LICENSE-2.0"
        private const val BSD_LICENCE_URL = "https://opensource.org/licenses/BSD-3-Clause"
    }
}
