/*
 * Shows one purchased bath ticket. It fills text views from a ShopPurchase and loads the QR code
 * and provider images through ShopManager observables that deliver on the main thread. It can also
 * shift three wave views with the accelerometer. newInstance must set shopPurchase and
 * wavesActivated before the lifecycle runs, because onCreate reads the flag and onViewCreated
 * reads the purchase. The QR code area is driven by QrCodeState through setQrCodeState, and
 * asset-download events re-run the image loads. The wave offsets need resting positions, which
 * one-shot layout listeners record after onViewCreated.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentBathTicketBinding
import de.zenlara.meinjena.events.OnAllAssetsDownloadedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ShopManager
import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase
import de.zenlara.meinjena.ui.activity.QrCodeImageFullscreenActivity
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.ui.util.GlideHelper
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.NumberFormatHelper
import de.zenlara.meinjena.util.storage.StorageHelper
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers

/**
 * The fragment is its own accelerometer listener, and every sensor step returns early unless
 * wavesActivated is true.
 */
class BathTicketFragment : BaseFragment(), SensorEventListener {

    /**
     * Must be assigned before onViewCreated, since setupViews and both event handlers read it;
     * newInstance assigns it right after construction.
     */
    lateinit var shopPurchase: ShopPurchase
    /**
     * Determines, whether the waves on a bath ticket are animated by the position of the device.
     */
    private var wavesActivated = false

    /**
     * The data binding variable.
     */
    var binding: FragmentBathTicketBinding? = null

    /**
     * Changed only by setQrCodeState, which returns before recording the state while the view or
     * any of the three QR code views is missing.
     */
    var qrCodeState = QrCodeState.Loading
        private set

    /**
     * Stays null unless wavesActivated was true when onCreate ran; the register and unregister
     * calls then do nothing.
     */
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    /**
     * Resting positions of the three wave views, truncated to whole pixels. Each stays null until
     * the first layout pass records it, and onSensorChanged skips any wave whose value is still
     * null.
     */
    private var originalWave1X: Int? = null
    private var originalWave1Y: Int? = null
    private var originalWave2X: Int? = null
    private var originalWave2Y: Int? = null
    private var originalWave3X: Int? = null
    private var originalWave3Y: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after newInstance has set wavesActivated, so the flag decides whether a sensor
        // manager is looked up at all.
        createSensorListener()
    }

    override fun onStart() {
        super.onStart()
        // Listening only between onStart and onStop means no accelerometer updates arrive while
        // the fragment is stopped.
        registerSensorListener()
    }

    override fun onStop() {
        super.onStop()
        unregisterSensorListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bath_ticket, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Must follow inflation, because it attaches layout listeners to the wave views held by
        // binding.
        measureViewsForSensorListener()
    }

    private fun setupViews() {
        binding?.bathTicketNameTextView?.text = shopPurchase.name

        // Formats the purchase date with the date_format_with_time pattern and wraps it in the
        // time postfix string. The reference template then receives the reference id and this
        // text.
        val timeText = String.format(getString(R.string.leisure_reservation_detail_time_postfix),
                DateHelper.getStringFromDateWithFormat(shopPurchase.dateOfPurchase,
                        getString(R.string.date_format_with_time)))
        val referenceIdText = String.format(
                getString(R.string.shop_bath_ticket_reference_text),
                shopPurchase.referenceId, timeText)
        binding?.bathTicketReferenceIdTextView?.text = referenceIdText

        binding?.bathTicketValidityTimeSpanTextView?.text = shopPurchase.validityTimeSpan
        binding?.bathTicketLocationTextView?.text = shopPurchase.locationOfValidity

        shopPurchase.priceAmount
        // Price text is set only when a currency is present; otherwise the view keeps what the
        // layout gives it. The VAT line below follows the same rule.
        if (shopPurchase.priceCurrency != null) {
            binding?.bathTicketPriceTextView?.text = NumberFormatHelper.formatCurrencyNumber(
                    shopPurchase.priceAmount, shopPurchase.priceCurrency)
        }

        val vatNumber = shopPurchase.includedVAT
        if (vatNumber != null) {
            val vatText = String.format(getString(R.string.shop_bath_ticket_vat_included), vatNumber)
            binding?.bathTicketVatTextView?.text = vatText
        }

        binding?.bathTicketHintTextView?.text = shopPurchase.hint

        // The icon is hidden when infoUrl is null. The click listener below is attached either way
        // but does nothing without a URL.
        binding?.bathTicketInfoImageView?.visibility = if (shopPurchase.infoUrl == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding?.bathTicketInfoImageView?.setOnClickListener {
            shopPurchase.infoUrl?.let {
                val intent = Intent(context, WebViewActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even though it goes through the
                // context rather than an activity call.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("ShowWebPageTitle", true)
                intent.putExtra("TargetUrl", it)
                intent.putExtra("WhiteHeaderStyle", true)
                context?.startActivity(intent)
            }
        }

        binding?.bathTicketQrCodeDescriptionTextView?.text = shopPurchase.barcodeDescription

        binding?.bathTicketQrCodeReloadImageView?.setOnClickListener {
            // Resets the QR code area to Loading, or to ErrorWithReload if there is no uid. The
            // Observable then runs its work on the database executor and hands the result, on the
            // main thread, to a subscriber holding this fragment.
            refreshQrCodeImage()
            Observable.create(BathTicketFragmentSetupViewsClosure3x1())
                    .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BathTicketFragmentSetupViewsClosure3x2(this))
        }

        refreshQrCodeImage()
        refreshImageViewImage()
    }

    /**
     * Called on setup, on reload taps and after asset downloads.
     */
    private fun refreshQrCodeImage() {
        val imageView = binding?.bathTicketQrCodeImageView ?: return

        val qrCodeImageUid = shopPurchase.barcodeImageUid
        when (qrCodeImageUid) {
            null -> {
                // Returning here sets no click listener on the image view for this call, so any
                // earlier one stays attached.
                setQrCodeState(QrCodeState.ErrorWithReload)
                return
            }
            else -> {
                setQrCodeState(QrCodeState.Loading)
            }
        }
        imageView.setOnClickListener {
            val intent = Intent(context, QrCodeImageFullscreenActivity::class.java)
            // Only the uid is handed to the fullscreen activity, under the QR_CODE_IMAGE_UID
            // extra.
            intent.putExtra("QR_CODE_IMAGE_UID", qrCodeImageUid)
            startActivity(intent)
        }

        // Cancels any pending Glide load into this view, so an earlier request cannot land after
        // the new one starts.
        Glide.with(imageView).clear(imageView)

        val context = context ?: return
        val imageObservable = ShopManager.getInstance(context).getImageByIdThreaded(
                qrCodeImageUid)
        // The result arrives on the main thread, where view changes are allowed. The subscriber
        // receives this fragment, the image view and the context.
        imageObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BathTicketFragmentRefreshQrCodeImageClosure2x1(this, imageView, context))
    }

    /**
     * Makes exactly one of image, progress bar and reload icon visible: Loading shows the progress
     * bar, ErrorWithReload the reload icon, and Image the image.
     */
    fun setQrCodeState(newQrCodeState: QrCodeState) {
        if (view == null) {
            return
        }
        val imageView = binding?.bathTicketQrCodeImageView
        val progressBar = binding?.bathTicketQrCodeProgressBar
        val reloadImageView = binding?.bathTicketQrCodeReloadImageView
        if (imageView == null || progressBar == null || reloadImageView == null) {
            return
        }
        when (newQrCodeState) {
            QrCodeState.Loading -> {
                imageView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                reloadImageView.visibility = View.GONE
            }
            QrCodeState.ErrorWithReload -> {
                imageView.visibility = View.GONE
                progressBar.visibility = View.GONE
                reloadImageView.visibility = View.VISIBLE
            }
            QrCodeState.Image -> {
                imageView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                reloadImageView.visibility = View.GONE
            }
        }
        qrCodeState = newQrCodeState
    }

    private fun refreshImageViewImage() {
        val imageView = binding?.bathTicketProviderImageView ?: return
        // Clearing first removes the previous image even when the purchase has no provider image
        // uid and the method returns on the next line.
        Glide.with(imageView).clear(imageView)
        val ticketImageUid = shopPurchase.providerImageUid ?: return
        val context = context ?: return
        ShopManager.getInstance(context).getImageByIdThreaded(ticketImageUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ShopImage> {
                    override fun onCompleted() {
                        TDLog.i("onCompleted in ${javaClass.simpleName}")
                    }

                    // Failures are only logged; the provider image view stays cleared.
                    override fun onError(e: Throwable) {
                        TDLog.e("onError in ${javaClass.simpleName}, " +
                                "did not find image for $shopPurchase")
                    }

                    override fun onNext(image: ShopImage) {
                        TDLog.i("Setting image for $shopPurchase")
                        // Resolves the local file for the image's url. Without a path nothing is
                        // shown, and a later OnAssetDownloadedEvent with this uid runs the load
                        // again.
                        val filePath = StorageHelper.getFilePathForDownloadsModel(
                                context, image, image.url) ?: return
                        GlideHelper.with(context)
                                ?.load(filePath)
                                ?.transition(DrawableTransitionOptions.withCrossFade())
                                ?.into(imageView)
                    }
                })
    }

    override fun onEvent(event: OnAssetDownloadedEvent) {
        // A null uid throws here. The two checks are independent, so a uid matching both the
        // barcode and the provider image refreshes both.
        val uid = event.uid!!
        TDLog.i("Successfully downloaded asset with uid $uid")

        if (uid == shopPurchase.barcodeImageUid) {
            TDLog.i("Updating qr code for ${shopPurchase.name}")
            refreshQrCodeImage()
        }
        if (uid == shopPurchase.providerImageUid) {
            TDLog.i("Updating provider image for ${shopPurchase.name}")
            refreshImageViewImage()
        }
    }

    override fun onEvent(event: OnAllAssetsDownloadedEvent) {
        // Retries only while the QR code is not yet shown, for example after Loading or
        // ErrorWithReload, so a visible image is not reloaded.
        if (qrCodeState != QrCodeState.Image) {
            refreshQrCodeImage()
        }
    }

    /**
     * Only looks up the sensor manager and the default accelerometer; registration waits for
     * onStart.
     */
    private fun createSensorListener() {
        if (!wavesActivated) {
            return
        }

        sensorManager =
                activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    private fun registerSensorListener() {
        if (!wavesActivated) {
            return
        }

        // If the device has no accelerometer, the elvis returns before registering.
        // SENSOR_DELAY_FASTEST asks for the highest update rate.
        sensorManager?.registerListener(
                this,
                accelerometer ?: return,
                SensorManager.SENSOR_DELAY_FASTEST)
    }

    private fun unregisterSensorListener() {
        if (!wavesActivated) {
            return
        }

        sensorManager?.unregisterListener(this)
    }

    private fun measureViewsForSensorListener() {
        if (!wavesActivated) {
            return
        }

        if (binding == null) {
            return
        }

        // Each wave gets its own one-shot layout listener, because positions are valid only after
        // layout. The listener removes itself so that later layouts, including those caused by
        // moving the waves, do not overwrite the resting position.
        binding?.bathTicketWave1?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        originalWave1X = binding?.bathTicketWave1
                                ?.x?.toInt()
                        originalWave1Y = binding?.bathTicketWave1?.y?.toInt()

                        binding?.bathTicketWave1
                                ?.viewTreeObserver
                                ?.removeOnGlobalLayoutListener(this)
                    }
                }
        )
        binding?.bathTicketWave2?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        originalWave2X = binding?.bathTicketWave2?.x?.toInt()
                        originalWave2Y = binding?.bathTicketWave2?.y?.toInt()

                        binding?.bathTicketWave2
                                ?.viewTreeObserver
                                ?.removeOnGlobalLayoutListener(this)
                    }
                }
        )
        binding?.bathTicketWave3?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        originalWave3X = binding?.bathTicketWave3?.x?.toInt()
                        originalWave3Y = binding?.bathTicketWave3?.y?.toInt()

                        binding?.bathTicketWave3
                                ?.viewTreeObserver
                                ?.removeOnGlobalLayoutListener(this)
                    }
                }
        )
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (!wavesActivated) {
            return
        }

        if (event != null) {
            if (event.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
                // Each wave moves against values[0] on x and with values[1] on y, scaled by 1, 2
                // and 3 for waves 1 to 3. Example: resting x 100 and y 50, with values[0] 1.5 and
                // values[1] 2, gives wave1 (97, 52), wave2 (94, 54) and wave3 (91, 56). Every
                // update starts from the resting position, so offsets never accumulate.
                originalWave1X?.let {
                    binding?.bathTicketWave1?.x = it - event.values[0] * 2f
                }

                originalWave1Y?.let {
                    binding?.bathTicketWave1?.y = it + event.values[1] * 1f
                }

                originalWave2X?.let {
                    binding?.bathTicketWave2?.x = it - event.values[0] * 2f * 2f
                }

                originalWave2Y?.let {
                    binding?.bathTicketWave2?.y = it + event.values[1] * 1f * 2f
                }

                originalWave3X?.let {
                    binding?.bathTicketWave3?.x = it - event.values[0] * 2f * 3f
                }

                originalWave3Y?.let {
                    binding?.bathTicketWave3?.y = it + event.values[1] * 1f * 3f
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // nop
    }

    companion object {

        /**
         * Both values are assigned straight onto the new fragment before it is added, so onCreate
         * and onViewCreated find them set.
         */
        fun newInstance(shopPurchase: ShopPurchase,
                        wavesActivated: Boolean): BathTicketFragment {
            val fragment = BathTicketFragment()
            fragment.shopPurchase = shopPurchase
            fragment.wavesActivated = wavesActivated
            return fragment
        }
    }

    /**
     * setQrCodeState maps each of these states to the single QR code view it shows.
     */
    enum class QrCodeState {
        Loading,
        ErrorWithReload,
        Image
    }
}
