/*
 * Builds a configurable dialog: callers chain setters that only store title, text, header image,
 * progress and padding visibility and button definitions in fields, then show the fragment. Once
 * the view is inflated, onViewCreated calls refresh, which copies that stored state onto the
 * inflated layout, hiding every element whose value is null. A header image comes either from a
 * drawable or, when none is set, from an image uid loaded through ImageManager and delivered on
 * the main thread. Button clicks go to per-button listeners that receive the dialog itself, and
 * dismissal is reported through an optional OnDismissListener.
 */
package de.zenlara.meinjena.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.ImageManager;
import de.zenlara.meinjena.model.middleware.entities.Image;
import de.zenlara.meinjena.ui.util.ImageViewHelper;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class CustomDialog extends DialogFragment {

    private String textContent = null;
    private Spanned textContentSpanned = null;
    private String titleContent = null;
    private Drawable titleImageDrawable = null;
    private String titleImageDatabaseUid = null;
    /**
     * Holds an Android visibility constant, copied unchanged onto the progress view by refresh.
     */
    private int progressBarVisibility = View.GONE;
    private int noButtonsPaddingViewVisibility = View.GONE;
    /**
     * Filled only by setButton and never cleared, so each call adds one more entry that refresh
     * applies in insertion order.
     */
    private ArrayList<ButtonWrapper> buttonWrappers = new ArrayList<>();
    /**
     * Once set to true it is never reset by any setter shown here.
     */
    private boolean titleImageTripTicketStyle = false;

    private OnDismissListener dismissListener;

    /**
     * Repeats the field initialisers, so a new instance starts with no text, title, header
     * drawable or buttons.
     */
    public CustomDialog() {
        this.textContent = null;
        this.textContentSpanned = null;
        this.titleContent = null;
        this.titleImageDrawable = null;
        this.buttonWrappers = new ArrayList<>();
    }

    public static CustomDialog newInstance() {
        return new CustomDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // texts and button callbacks are not kept when the system re-creates the dialog, so it closes
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_custom, container);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Dropping the window title must happen here, before the fragment sets the dialog's
        // content view, because a window feature cannot be requested after content exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    public void setOnDissmissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Can be called again after changing setters on a shown dialog; it returns early when there is
     * no view, for example after the dialog was dismissed.
     */
    public void refresh() {
        if (getView() == null) {
            TDLog.e("getView() returns null, maybe the dialog was dismissed and can not be refreshed");
            return;
        }

        ImageView imageContent = (ImageView) getView().findViewById(R.id.dialog_image_header);
        // The drawable has priority; with a null drawable this first hides the header, and the uid
        // branch below may show it again.
        setContentOrHide(imageContent, titleImageDrawable);

        // The trip ticket style removes the height cap and sets only the left margin to 6 pixels,
        // keeping the other three margins from the layout.
        if (titleImageTripTicketStyle) {
            imageContent.setMaxHeight(Integer.MAX_VALUE);
            // move left
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) imageContent.getLayoutParams();
            int margin = 6;
            llp.setMargins(margin, llp.topMargin, llp.rightMargin, llp.bottomMargin);
            imageContent.setLayoutParams(llp);
        }

        if (titleImageDrawable == null) {
            setContentOrHide(imageContent, titleImageDatabaseUid);
        }

        TextView contentTextView = (TextView) getView().findViewById(R.id.dialog_text);

        // Only one text form is shown; the setters clear each other, and the plain string wins if
        // both are somehow set.
        if (textContent != null) {
            setContentOrHide(contentTextView, textContent);
        } else if (textContentSpanned != null) {
            setContentSpannedOrHide(contentTextView, textContentSpanned);
        } else {
            setContentOrHide(contentTextView, null);
        }

        setContentOrHide((TextView) getView().findViewById(R.id.dialog_title), titleContent);

        getView().findViewById(R.id.dialog_prgress_header).setVisibility(progressBarVisibility);
        getView().findViewById(R.id.noButtonsPaddingView).setVisibility(noButtonsPaddingViewVisibility);

        appendDividersWhenScrollViewIsScrollable();

        // All five buttons start hidden so only positions that have a wrapper become visible on
        // this pass.
        getView().findViewById(R.id.dialog_button_1).setVisibility(View.GONE);
        getView().findViewById(R.id.dialog_button_2).setVisibility(View.GONE);
        getView().findViewById(R.id.dialog_button_3).setVisibility(View.GONE);
        getView().findViewById(R.id.dialog_button_left).setVisibility(View.GONE);
        getView().findViewById(R.id.dialog_button_right).setVisibility(View.GONE);

        // Wrappers are applied in order, so a later wrapper for the same position replaces the
        // earlier one's text and listener; a null text hides that button again.
        for (final ButtonWrapper buttonWrapper : buttonWrappers) {
            Button currentButton = getButtonForPosition(buttonWrapper.buttonPostion);
            setContentOrHide(currentButton, buttonWrapper.text);
            currentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button added with a null listener is still shown, but clicking it does
                    // nothing.
                    if (buttonWrapper.dialogButtonClickedListener != null) {
                        buttonWrapper.dialogButtonClickedListener.onClick(CustomDialog.this);
                    }
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the framework's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // An IllegalStateException from the fragment transaction is only printed, so calling
        // dismiss at an awkward moment, such as from onCreate, does not crash the app.
        try {
            super.dismiss();
        } catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    private void appendDividersWhenScrollViewIsScrollable() {
        // Both dividers start invisible on every refresh rather than gone, so they keep their
        // space in the layout.
        getView().findViewById(R.id.scroll_divider_1).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.scroll_divider_2).setVisibility(View.INVISIBLE);

        // Delegate call after view was rendered to evaluate its boundaries etc.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removing itself on the first layout pass makes this a one-shot callback, so it
                // does not run again on every later layout change.
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ScrollView scrollView = (ScrollView) getView().findViewById(R.id.dialog_text_scrollView);
                View contentView = scrollView.getChildAt(0);

                // Total height of content view
                int totalContentHeight = contentView.getHeight();
                // Get the ScrollView's height
                int parentHeight = scrollView.getHeight();
                // Get the ScrollView's top and bottom padding
                int parentPaddingHeightTop = scrollView.getPaddingTop();
                int parentPaddingHeightBottom = scrollView.getPaddingBottom();
            }
        });
    }

    private void setContentOrHide(ImageView view, Drawable content) {
        if (content == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageDrawable(content);
        }
    }

    /**
     * Shows the header at once and fills it later from the asynchronous load; if the image is not
     * found it stays visible without an image and only an error is logged.
     */
    private void setContentOrHide(final ImageView imageView, final String databaseImageUid) {

        if (databaseImageUid == null) {
            imageView.setVisibility(View.GONE);
            return;
        }

        imageView.setVisibility(View.VISIBLE);

        // Observing on the main thread is required because onNext touches the ImageView.
        ImageManager.getInstance().getImageByIdThreaded(databaseImageUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Image>() {
                    @Override
                    public void onCompleted() {
                        TDLog.i("onCompleted in CustomDialog");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TDLog.e("onError in CustomDialog, did not find icon image for image with id " + databaseImageUid);
                    }

                    @Override
                    public void onNext(Image image) {
                        ImageViewHelper.setImageFromStorage(imageView, image, true);
                    }
                });

    }

    private void setContentOrHide(TextView view, String content) {
        if (content == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        }
    }

    private void setContentSpannedOrHide(TextView view, Spanned content) {
        if (content == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        }
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE; the value takes effect on the next
     * refresh.
     */
    public CustomDialog setProgressBarVisibility(int progressBarVisibility) {
        this.progressBarVisibility = progressBarVisibility;
        return this;
    }

    public CustomDialog setNoButtonsPaddingViewVisibility(int noButtonsPaddingViewVisibility) {
        this.noButtonsPaddingViewVisibility = noButtonsPaddingViewVisibility;
        return this;
    }

    /**
     * Clears the spanned text so a dialog shows only the string form; the same holds in reverse
     * for setTextContentSpanned.
     */
    public CustomDialog setTextContent(String text) {
        this.textContent = text;
        this.textContentSpanned = null;
        return this;
    }

    public CustomDialog setTextContentSpanned(Spanned text) {
        this.textContent = null;
        this.textContentSpanned = text;
        return this;
    }

    public CustomDialog setTitle(String title) {
        this.titleContent = title;
        return this;
    }

    /**
     * A drawable set here overrides any uid from setTitleImageDatabaseUid, because refresh only
     * falls back to the uid when this is null.
     */
    public CustomDialog setTitleImageDrawable(Drawable image) {
        this.titleImageDrawable = image;
        return this;
    }

    /**
     * Sets the title image and renders it in the trip ticket style
     */
    public CustomDialog setTitleImageDrawableWithTripTicketStyle(Drawable image) {
        this.titleImageDrawable = image;
        this.titleImageTripTicketStyle = true;
        return this;
    }

    /**
     * Used only when no header drawable is set; the image is then loaded by uid through
     * ImageManager.
     */
    public CustomDialog setTitleImageDatabaseUid(String imageUid) {
        this.titleImageDatabaseUid = imageUid;
        return this;
    }

    /**
     * The position selects one of five fixed buttons in the layout; the wrapper is stored now and
     * bound to that button in refresh.
     */
    public CustomDialog setButton(ButtonPostion buttonPostion, String text, DialogButtonClickedListener listener) {
        ButtonWrapper newWrapper = new ButtonWrapper();

        newWrapper.buttonPostion = buttonPostion;
        newWrapper.text = text;
        newWrapper.dialogButtonClickedListener = listener;

        buttonWrappers.add(newWrapper);
        return this;
    }

    /**
     * Every enum value has a case, so the null return at the end is reached only if new positions
     * are added to the enum without a matching button.
     */
    private Button getButtonForPosition(ButtonPostion buttonPostion) {
        switch (buttonPostion) {

            case First:
                return (Button) getView().findViewById(R.id.dialog_button_1);
            case Second:
                return (Button) getView().findViewById(R.id.dialog_button_2);
            case Third:
                return (Button) getView().findViewById(R.id.dialog_button_3);
            case Left:
                return (Button) getView().findViewById(R.id.dialog_button_left);
            case Right:
                return (Button) getView().findViewById(R.id.dialog_button_right);
        }

        return null;
    }

    /**
     * Wraps setCancelable so the call can be chained like the other setters.
     */
    public CustomDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public enum ButtonPostion {
        First, Second, Third, Left, Right,
    }

    public interface DialogButtonClickedListener {
        void onClick(CustomDialog dialog);
    }

    public interface OnDismissListener {
        void onDismissed();
    }

    /**
     * Plain holder for one setButton call, read in refresh to pick, label and wire a layout
     * button.
     */
    class ButtonWrapper {
        ButtonPostion buttonPostion;
        String text;
        DialogButtonClickedListener dialogButtonClickedListener;
    }
}
