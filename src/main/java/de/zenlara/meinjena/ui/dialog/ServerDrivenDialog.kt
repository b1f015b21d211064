/*
 * Shows a dialog built from server data. The dialog can have a header image from a base64 string,
 * a background colour, an optional close button, scrolling content elements and a sticky bottom
 * area, each turned into a view according to its model type. `newInstance` sets the data and
 * listener as plain fields before the fragment is shown. After that, `onCreate` sets the style and
 * tracks the dialog, `onCreateDialog` gives the window its inset background, `onCreateView`
 * inflates the binding, and `onViewCreated` applies the properties and then the views. Clicks on
 * buttons, text and lists pass their actions to `ServerDrivenActionManager` with this fragment,
 * and dismissal is reported to the listener.
 */
package de.zenlara.meinjena.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.DialogServerDrivenBinding
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.manager.serverdrivendialog.ServerDrivenActionManager
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.ServerDrivenDialogDataWrapper
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenBaseAction
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenBaseModel
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenButtonData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenButtonStyle
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenListData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTextContainerData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTitleData
import de.zenlara.meinjena.ui.view.serverdrivendialog.ServerDrivenDialogBaseTextView
import de.zenlara.meinjena.ui.view.serverdrivendialog.ServerDrivenDialogList
import de.zenlara.meinjena.ui.view.serverdrivendialog.ServerDrivenDialogPrimaryButton
import de.zenlara.meinjena.ui.view.serverdrivendialog.ServerDrivenDialogSecondaryButton
import de.zenlara.meinjena.ui.view.serverdrivendialog.ServerDrivenDialogTextContainer
import de.zenlara.meinjena.ui.view.serverdrivendialog.ServerDrivenDialogTitle
import de.zenlara.meinjena.util.MathHelper
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.isScrollable
import de.zenlara.meinjena.util.extensions.show

class ServerDrivenDialog : DialogFragment() {

    companion object {

        /**
         * Assigns both fields on a fresh instance through `apply`. They are not put into the
         * fragment arguments, so a fragment created by the system has uninitialized data, and
         * `onCreate` and `onViewCreated` check for that case.
         */
        fun newInstance(
            serverDrivenDialogData: ServerDrivenDialogDataWrapper,
            listener: Listener?
        ): ServerDrivenDialog {
            return ServerDrivenDialog()
                .apply {
                    this.serverDrivenDialogData = serverDrivenDialogData
                    this.listener = listener
                }
        }
    }

    /**
     * Called from this fragment's `onDismiss`, after the `DialogFragment` dismissal handling has
     * run.
     */
    interface Listener {
        fun onDismiss()
    }

    /**
     * Read without an initialization check by every setup method and by `dialogId`. It must
     * therefore be set before `onViewCreated`, and reading `dialogId` while it is unset throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var serverDrivenDialogData: ServerDrivenDialogDataWrapper

    val dialogId: Int?
        get() = serverDrivenDialogData.id

    private var listener: Listener? = null

    /**
     * Null until `onCreateView` stores it. Every use goes through safe calls, so a step that runs
     * without a binding does nothing.
     */
    private var binding: DialogServerDrivenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in `onCreate` so the style is in place before `onCreateDialog` builds the dialog
        // window.
        setStyle(STYLE_NORMAL, R.style.Dialog)

        // Tracking uses the dialog name, so it is skipped when no data was set.
        if (::serverDrivenDialogData.isInitialized) {
            TrackingManager.getInstance(MeinJenaApplication.getInstance()).apply {
                trackServerDrivenUIDialog(serverDrivenDialogData.name)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base implementation's return value is ignored; the inflated binding root is used
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with `attachToParent` false because the fragment attaches the returned root
        // itself; `also` keeps the binding for the later setup steps.
        return DataBindingUtil.inflate<DialogServerDrivenBinding>(
            inflater,
            R.layout.dialog_server_driven,
            container,
            false
        )
            .also {
                this.binding = it
            }
            ?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without data, the inflated layout stays as it is and nothing is configured or added.
        if (!::serverDrivenDialogData.isInitialized) {
            TDLog.e("Dialog Data is missing, can not setup dialog")
            return
        }

        // Properties run first, including the header image's dimension ratio on the top container.
        // The posted measurement that `setupViews` queues therefore sees those constraints.
        setupDialogProperties()
        setupViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // transparent background inset vertically, so the dialog keeps a margin to the screen edges
        val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
        // The same inset is applied above and below and none at the sides, so the transparent
        // background leaves a vertical gap only.
        val verticalInset = resources.getDimensionPixelSize(R.dimen.server_driven_dialog_vertical_inset)
        val insetDrawable = InsetDrawable(backgroundDrawable, 0, verticalInset, 0, verticalInset)

        // If the dialog has no window, the default background stays.
        dialog.window?.setBackgroundDrawable(insetDrawable)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        listener?.onDismiss()
    }

    /**
     * Content and sticky-bottom views are added first, so the containers hold their children when
     * the posted blocks measure them.
     */
    private fun setupViews() {
        setupContent()
        setupStickyBottom()

        // wait until all containers are laid out before measuring them
        binding
            ?.dialogRootRelativeLayout
            ?.apply {
                // Each nested `post` queues its block on the view's message queue after the
                // previous block has run. The final measurement therefore happens only after the
                // earlier queued work and layout passes.
                post {
                    binding
                        ?.dialogContentTopContainer
                        ?.apply {
                            post {
                                binding
                                    ?.dialogStickyBottomContainer
                                    ?.apply {
                                        post {
                                            binding?.dialogScrollingHairline?.apply {
                                                post {
                                                    val contentTopContainerHeight = binding?.dialogContentTopContainer?.height
                                                    val stickyBottomContainerHeight = binding?.dialogStickyBottomContainer?.height
                                                    val dialogRootRelativeLayoutHeight = binding?.dialogRootRelativeLayout?.height
                                                    // A missing hairline counts as zero height, while
                                                    // the other three heights must all be present for
                                                    // the root to be resized.
                                                    val hairlineHeight = binding?.dialogScrollingHairline?.height ?: 0

                                                    // shrink the dialog to its content if it is taller than needed
                                                    if (dialogRootRelativeLayoutHeight != null
                                                        && stickyBottomContainerHeight != null
                                                        && contentTopContainerHeight != null
                                                        && dialogRootRelativeLayoutHeight > contentTopContainerHeight + stickyBottomContainerHeight
                                                    ) {
                                                        binding?.dialogRootRelativeLayout?.apply {
                                                            val layoutParams = layoutParams
                                                            if (layoutParams != null) {
                                                                val topPadding = paddingTop
                                                                val bottomPadding = paddingBottom
                                                                // Example: root 900, top 500, bottom 200. Since 900
                                                                // > 700, the new height is 500 + 200 + top padding
                                                                // 24 + bottom padding 24 + hairline 1 = 749.
                                                                layoutParams.height =
                                                                    contentTopContainerHeight + stickyBottomContainerHeight + topPadding + bottomPadding + hairlineHeight
                                                            }
                                                            // Reassigning `layoutParams` makes the view request
                                                            // a new layout with the changed height.
                                                            this.layoutParams = layoutParams
                                                        }
                                                    }

                                                    // The root is shown only after any resize, whether
                                                    // or not the height was changed.
                                                    binding?.dialogRootRelativeLayout?.show()

                                                    // The hairline appears only when the content scrolls
                                                    // and both the sticky bottom and the content
                                                    // containers hold at least one view; in every other
                                                    // case it is hidden.
                                                    if (binding?.dialogContentScrollView?.isScrollable() == true
                                                        && (binding?.dialogStickyBottomContainer?.childCount ?: 0) != 0
                                                        && (binding?.dialogContentContainer?.childCount ?: 0) != 0
                                                    ) {
                                                        binding?.dialogScrollingHairline?.show()
                                                    } else {
                                                        binding?.dialogScrollingHairline?.hide()
                                                    }
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                }
            }
    }

    private fun setupDialogProperties() {
        setupCancellability()
        setupCloseButton()
        setupDialogBackgroundColor()
        setupHeaderImage()
    }

    /**
     * The dialog can be cancelled by back press or an outside touch only when the close button is
     * shown; missing properties or a null flag make it not cancellable.
     */
    private fun setupCancellability() {
        val dialogData = serverDrivenDialogData.dialog
        val isCloseButtonVisible = dialogData?.properties?.closeButton == true

        isCancelable = isCloseButtonVisible
    }

    private fun setupCloseButton() {

        binding
            ?.closeButtonImageView
            ?.apply {
                val dialogData = serverDrivenDialogData.dialog
                val isCloseButtonVisible = dialogData?.properties?.closeButton == true

                visibility = if (isCloseButtonVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        // The click is tracked first. It dismisses only when a dialog exists and the fragment is
        // showing as a dialog.
        binding?.closeButtonImageView?.setOnClickListener {
            TrackingManager
                .getInstance(MeinJenaApplication.getInstance())
                .trackServerDrivenUIDialogCloseClicked(serverDrivenDialogData.name, )

            if (dialog != null && showsDialog) {
                dismiss()
            }
        }
    }

    /**
     * Without a background colour, the drawable from the layout stays unchanged.
     */
    private fun setupDialogBackgroundColor() {
        val dialogData = serverDrivenDialogData.dialog

        val color = dialogData?.properties?.background

        if (color != null) {
            binding
                ?.dialogRootRelativeLayout
                ?.apply {
                    val gradientDrawable = background

                    // The colour is applied only when the root background is a `GradientDrawable`;
                    // any other background ignores it.
                    if (gradientDrawable is GradientDrawable) {
                        // `newDrawable().mutate()` makes a copy with its own state, so `setColor`
                        // does not change other drawables built from the same resource state.
                        gradientDrawable
                            .constantState
                            ?.newDrawable()
                            ?.mutate()
                            ?.let { copiedDrawable ->
                                if (copiedDrawable is GradientDrawable) {
                                    copiedDrawable.setColor(color)
                                }

                                background = copiedDrawable
                            }
                    }
                }
        }
    }

    /**
     * Each missing level of dialog, properties or header image ends setup silently; only a missing
     * source is logged.
     */
    private fun setupHeaderImage() {
        val dialogData = serverDrivenDialogData.dialog ?: return
        val dialogProperties = dialogData.properties ?: return
        val headerImage = dialogProperties.headerImage ?: return
        val source = headerImage.properties?.source

        if (source == null) {
            TDLog.i("Image source is null")
            return
        }

        TDLog.i("Setting up image header")

        binding
            ?.dialogHeaderImageSaveZoneView
            ?.let {
                // Pairs the save-zone view id with its height factor so the ratio can be set on
                // that view's constraint.
                Pair(it.id, headerImage.properties?.backgroundImageSaveZoneHeightFactor)
            }
            ?.let { (id, factor) ->
                if (factor != null) {
                    // The factor is turned into millionths, so digits past six decimal places are
                    // truncated. Example: 0.25 gives 250000 / 1000000; the gcd 250000 reduces this
                    // to 1 / 4, written as "4:1", meaning width is four times height.
                    val numerator = (factor * 1000000).toInt()
                    val denominator = 1000000

                    val gcd = MathHelper.gcd(numerator, denominator)

                    // When the gcd helper returns null, the ratio falls back to "1:0".
                    val ratio = if (gcd != null) {
                        val cleanedNumerator = numerator / gcd
                        val cleanedDenominator = denominator / gcd

                        "$cleanedDenominator:$cleanedNumerator"
                    } else {
                        "1:0"
                    }

                    // Clones the current constraints of the top container, changes only the save
                    // zone's ratio, and applies the set back so the other constraints stay as they
                    // were.
                    val set = ConstraintSet()
                    set.clone(binding?.dialogContentTopContainer)
                    set.setDimensionRatio(id, ratio)
                    set.applyTo(binding?.dialogContentTopContainer)
                }
            }

        // strip a data URI prefix if present
        var base64Image = source.substring(source.indexOf(",") + 1)

        // A comma as the last character leaves an empty result, so the full source is decoded
        // instead.
        if (base64Image.isEmpty()) {
            base64Image = source
        }

        try {
            // `Base64.decode` throws `IllegalArgumentException` on bad input, which the catch
            // logs. `decodeByteArray` returns null for undecodable bytes, and a null bitmap clears
            // the image view.
            val decodedString = Base64.decode(base64Image, Base64.DEFAULT)
            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

            binding?.dialogHeaderImageView?.setImageBitmap(decodedByte)
        } catch (exception: Exception) {
            TDLog.e("Exception during setting Base64 image: ${exception.message}")
        }
    }

    /**
     * With no sticky models, the container's top and bottom padding is removed so the empty area
     * adds no height. Otherwise each model is added in list order.
     */
    private fun setupStickyBottom() {
        val dialogData = serverDrivenDialogData.dialog
        val stickyBottomModels = dialogData?.properties?.stickyBottom

        if (stickyBottomModels.isNullOrEmpty()) {
            binding
                ?.dialogStickyBottomContainer
                ?.apply {
                    setPadding(paddingLeft, 0, paddingRight, 0)
                }
        } else {
            stickyBottomModels
                .forEach { model ->
                    addView(binding?.dialogStickyBottomContainer, model)
                }
        }
    }

    /**
     * Elements are added in list order; a null list adds nothing.
     */
    private fun setupContent() {
        val dialogData = serverDrivenDialogData.dialog
        val models = dialogData?.elements

        models?.forEach { model ->
            addView(binding?.dialogContentContainer, model)
        }
    }

    /**
     * Builds a view for one model by its runtime type and appends it to the end of the container;
     * models of any other type are logged and skipped.
     */
    private fun addView(container: LinearLayout?, model: ServerDrivenBaseModel<*>) {
        if (container == null) {
            TDLog.e("Container is null, can not add view $model")
            return
        }
        val context = container.context

        val view = when (model) {
            is ServerDrivenTitleData -> {
                ServerDrivenDialogTitle(context)
                    .apply { setupWith(model) }
            }
            is ServerDrivenButtonData -> {
                // Only the secondary style chooses the secondary button; any other style, or
                // missing properties, gives a primary button.
                if (model.properties?.style == ServerDrivenButtonStyle.secondary) {
                    ServerDrivenDialogSecondaryButton(context)
                } else {
                    ServerDrivenDialogPrimaryButton(context)
                }.apply {
                    // The button receives a `ServerDrivenDialogAddViewViewClosure2x1` built from
                    // its model and this fragment.
                    setupWith(
                        model,
                        ServerDrivenDialogAddViewViewClosure2x1(
                            model,
                            this@ServerDrivenDialog
                        )
                    )
                }
            }
            is ServerDrivenTextContainerData -> {
                ServerDrivenDialogTextContainer(context)
                    .apply {
                        setupWith(model, object : ServerDrivenDialogBaseTextView.ClickListener {
                            override fun onClick(action: ServerDrivenBaseAction<*>) {
                                // Passes this fragment along with the tapped action, so the action
                                // manager can act on the dialog.
                                ServerDrivenActionManager.invokeAction(
                                    action,
                                    this@ServerDrivenDialog
                                )
                            }
                        })
                    }
            }
            is ServerDrivenListData -> {
                ServerDrivenDialogList(context)
                    .apply {
                        setupWith(model, object : ServerDrivenDialogList.ClickListener {
                            override fun onClick(action: ServerDrivenBaseAction<*>) {
                                // List item actions take the same route as text container actions.
                                ServerDrivenActionManager.invokeAction(
                                    action,
                                    this@ServerDrivenDialog
                                )
                            }
                        })
                    }
            }
            else -> null
        }

        if (view == null) {
            TDLog.e("View is null, can not add view $model")
            return
        }

        container.addView(view)
    }
}
