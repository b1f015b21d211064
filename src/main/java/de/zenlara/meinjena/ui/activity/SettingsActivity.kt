/*
 * Settings screen that wires click handlers in onCreate: a brand image that opens a web page, plus
 * entries for privacy settings and licenses. Tapping the version text nine times starts an
 * asynchronous Firebase installation ID lookup. When it completes, the version text is replaced by
 * the app version, the standard headers without the "API-Key" entry and the ID line, and the same
 * text is copied to the clipboard.
 */
package de.zenlara.meinjena.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.firebase.installations.FirebaseInstallations

import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.util.AppHelper
import de.zenlara.meinjena.util.HeaderHelper

class SettingsActivity : BaseActivity(){

    /**
     * Counts taps on the version text and is reset to 0 at the ninth. It lives only in this
     * instance, so a recreated activity starts again at 0.
     */
    private var versionTextTaps: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupVersionTextView()
        setupVersionTextViewTaps()
        setupTdsImageview()
        setupPrivacyView()
        setupLibrariesViews()
    }

    private fun setupTdsImageview() {
        findViewById<ImageView>(R.id.tds_brand_imageView).setOnClickListener {
            // Opens the page through an ACTION_VIEW intent, which Android hands to a browser.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example"))
            startActivity(browserIntent)
        }
    }

    private fun setupPrivacyView() {
        findViewById<TextView>(R.id.settingsPrivacyTextView).setOnClickListener {
            // The privacy screen opens in Normal mode.
            PrivacySettingsActivity.presentFrom(this, PrivacySettingsActivity.Mode.Normal)
        }
    }

    private fun setupLibrariesViews() {
        // Only this view is looked up as nullable; if it is absent, an error is logged and no
        // license listener is set.
        val licenseView: View? = findViewById(R.id.settingsLicenseTextView)
        if (licenseView == null) {
            TDLog.e("Could not find license_layout")
            return
        }

        licenseView.setOnClickListener {
            TDLog.i("Clicked license_layout")
            val intent = Intent(this, LibrariesActivity::class.java)
            startActivity(intent)
        }
    }

    private fun setupVersionTextView() {
        val versionTextView = findViewById<TextView>(R.id.version_text_view)
        val version = AppHelper.getAppVersion(this)
        versionTextView.text = version
    }

    private fun setupVersionTextViewTaps() {
        // tapping the version text 9 times shows app info and copies it to the clipboard
        findViewById<TextView>(R.id.version_text_view).setOnClickListener {
            // Taps 1 to 8 return early; the ninth resets the counter and continues, so the info
            // appears again at tap 18.
            ++versionTextTaps
            if (versionTextTaps < 9) {
                return@setOnClickListener
            } else {
                versionTextTaps = 0
            }
            handleVersionTextTap()
        }
    }

    private fun handleVersionTextTap() {
        // The result arrives in the completion listener. On failure an empty string is passed,
        // leaving the last block blank.
        FirebaseInstallations.getInstance().id
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val installationId = task.result
                        TDLog.i("Firebase Installations: Installation ID: $installationId")
                        showClipboardData("Firebase Installations ID: $installationId")
                    } else {
                        TDLog.e("Firebase Installations: Unable to get Installation ID")
                        showClipboardData("")
                    }
                }
    }

    private fun showClipboardData(additionalFirebaseInstallations: String) {
        val versionTextView = findViewById<TextView>(R.id.version_text_view)
        val version = AppHelper.getAppVersion(this)

        // With no standard header available, nothing is shown or copied.
        val headers= HeaderHelper.getStandardHeader() ?: return

        // remove api key from output
        headers.remove("API-Key")
        // The string form of the remaining headers, taken after the removal.
        val headersAsString = headers.toString()

        // trimIndent strips the shared indentation; the blank lines keep version, headers and ID
        // as separate paragraphs.
        val textResult =
                """
            $version
            
            $headersAsString
            
            $additionalFirebaseInstallations
            """.trimIndent()

        // Overwrites the version text until onCreate runs again.
        versionTextView.text = textResult

        // now also copy the result to clipboard
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is labelled "App Info" and holds the same text that is shown on screen.
        val clipData: ClipData = ClipData.newPlainText("App Info", textResult)
        clipboardManager.setPrimaryClip(clipData)
    }
}
