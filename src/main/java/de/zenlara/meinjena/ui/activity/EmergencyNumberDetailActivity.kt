/*
 * Shows one emergency number's title, text and displayed phone number. The number comes first from
 * a parcelable intent extra, then is read again from EmergencyNumberManager whenever the base
 * class calls refreshViews. updateContent is the single path that stores the current entity and
 * writes every view. The refresh compares against that stored copy and redraws only when the
 * entity changed.
 */
package de.zenlara.meinjena.ui.activity

import android.os.Bundle
import android.view.MenuItem
import de.zenlara.meinjena.databinding.ActivityEmergencyNumberDetailBinding
import de.zenlara.meinjena.manager.EmergencyNumberManager
import de.zenlara.meinjena.model.middleware.entities.EmergencyNumber
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class EmergencyNumberDetailActivity : BaseSyncActivity() {
    private lateinit var binding: ActivityEmergencyNumberDetailBinding
    /**
     * The last entity rendered. It stays null until updateContent runs, and while it is null
     * readEmergencyNumber does nothing.
     */
    private var emergencyNumber: EmergencyNumber? = null
    
    object Extra {
        /**
         * Key under which the starting intent carries the parcelable EmergencyNumber.
         */
        const val EMERGENCY_NUMBER = "EMERGENCY_NUMBER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = ActivityEmergencyNumberDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        val extras = intent.extras
        // If the extras or this key are missing, the views stay empty and emergencyNumber stays
        // null, which also turns later refreshes into no-ops.
        val emergencyNumber: EmergencyNumber? = if (extras != null) {
            extras.getParcelable(Extra.EMERGENCY_NUMBER)
        } else {
            null
        }
        if (emergencyNumber != null) {
            updateContent(emergencyNumber)
        }
    }
    
    internal fun updateContent(emergencyNumber: EmergencyNumber) {
        this.emergencyNumber = emergencyNumber
        
        updateActivityTitle(emergencyNumber)
        
        binding.emergencyNumberDetailInformationTextView.text = emergencyNumber.text
        
        binding.emergencyNumberDetailPhoneNumberTextView.text = emergencyNumber.displayedPhoneNumber
        
        binding.emergencyNumberDetailTitleTextView.text = emergencyNumber.title
    }
    
    private fun updateActivityTitle(emergencyNumber: EmergencyNumber) {
        supportActionBar?.title = emergencyNumber.title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow, enabled in onCreate, acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun refreshViews() {
        readEmergencyNumber()
    }
    
    private fun readEmergencyNumber() {
        // Captured locally so the subscriber compares against the entity that was shown when the
        // lookup by uid started.
        val oldEmergencyNumber = emergencyNumber ?: return

        // The lookup returns an Observable whose results are moved to the main thread, because
        // onNext writes to views.
        EmergencyNumberManager.getInstance(this).getEmergencyNumberByIdThreaded(oldEmergencyNumber.uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<EmergencyNumber>() {
                override fun onCompleted() {
                    /* noop */
                }

                // Errors are ignored, so a failed lookup leaves the previous content on screen.
                override fun onError(throwable: Throwable?) {
                    /* noop */
                }

                override fun onNext(newEmergencyNumber: EmergencyNumber?) {
                    // An equal result means nothing changed, so the views are not rewritten. A
                    // null result is skipped as well.
                    if (oldEmergencyNumber == newEmergencyNumber) return
                    
                    if (newEmergencyNumber != null) {
                        updateContent(newEmergencyNumber)
                    }
                }
            })
    }
}
