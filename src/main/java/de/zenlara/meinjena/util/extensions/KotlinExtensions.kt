/*
 * Top-level Kotlin extension helpers for Android screens. They show toasts, hide the soft
 * keyboard, switch view visibility, adjust margins, tint images, convert between dp and px, and
 * measure distance from the last known location. jsonCopy deep-copies objects by a JSON round trip
 * through MeinJenaObjectMapper. The functions keep no shared state. The dp and px conversions read
 * the system display density, and the single-margin setters read the current margins and pass them
 * into setMargins. The @JvmName functions give Java callers plain static entry points.
 */
package de.zenlara.meinjena.util.extensions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.location.Location
import android.os.Build
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.zenlara.meinjena.location.MeinJenaLocationManager
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import java.util.Random

fun Context.getApplicationName(): String {
	val applicationInfo = applicationInfo
	val stringId = applicationInfo.labelRes
	// A labelRes of 0 means the label has no string resource, so the raw nonLocalizedLabel is used
	// instead.
	return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else getString(stringId)
}

fun Context.toast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
fun Context.longToast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()


/**
 * context is null once the fragment is detached, and then no toast is shown.
 */
fun Fragment.toast(message: CharSequence) {
	context?.toast(message)
}

fun Fragment.longToast(message: CharSequence) {
	context?.longToast(message)
}


/**
 * A null view does nothing, because its window token is needed to close the keyboard.
 */
fun Context.hideKeyboard(view: View?) {
	if (view != null) {
		val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		inputManager.hideSoftInputFromWindow(view.windowToken, 0)
	}
}

/**
 * The extension above compiles to a static hideKeyboard(Context, View). The JvmName gives this
 * wrapper a different JVM name so the two signatures do not clash.
 */
@JvmName("hideKeyboardFor")
fun hideKeyboard(context: Context, view: View?) = context.hideKeyboard(view)


/**
 * Creates a Copy of that object,
 * based on json.
 **/
fun <T : Any> T.jsonCopy(): T {
	// Collections are refused here. Lists go through the overload below, which copies each element
	// on its own.
	return if (this is Collection<*>) {
		throw RuntimeException("jsonCopy does not work for Collections")
	} else {
		// The object is serialized to a JSON string and read back into its runtime class, so the
		// copy holds only what the mapper writes and reads.
		MeinJenaObjectMapper().readValue(MeinJenaObjectMapper().writeValueAsString(this), this.javaClass)
	}
}


/**
 * An empty list gives a new empty ArrayList. An element that is itself a Collection throws
 * RuntimeException.
 */
fun <T : List<E>, E : Any> T.jsonCopy(): ArrayList<E> {
	val list = ArrayList<E>()
	this.forEach {
		list.add(it.jsonCopy())
	}
	return list
}


/**
 * Executes the given closure when receiver object is not empty, and returns the result.
 * Automatically casts input parameter to your calling object type.
 */
inline fun <reified E, reified T : Collection<E>, R> T?.whenNotNullNorEmpty(func: (T) -> R): R? {
	// The result is also null when func itself returns null, so callers cannot tell that case from
	// an empty receiver.
	return if (this != null && this.isNotEmpty()) {
		func(this)
	} else {
		null
	}
}

inline fun <reified E, reified T : Collection<E>> T?.whenNotNullNorEmpty(func: (T) -> Unit) {
	if (this != null && this.isNotEmpty()) {
		func(this)
	}
}

/**
 * The return value reports only whether func ran. Its result is discarded.
 */
inline fun <reified E, reified T : Collection<E>, R> T?.ifNotNullOrEmpty(func: (T) -> R?): Boolean =
	if (this != null && this.isNotEmpty()) {
		func(this)
		true
	} else {
		false
	}


inline fun SwitchCompat.onCheckedChanged(crossinline function: (CompoundButton, Boolean) -> Unit) {
	setOnCheckedChangeListener { switch, isChecked ->
		function(switch, isChecked)
	}
}

inline fun View.onClick(crossinline function: () -> Unit) {
	setOnClickListener {
		function()
	}
}


/**
 * Uses the system density, not the density of a Context, and truncates the result. For example, 75
 * px at density 2.0 gives 37 dp.
 */
fun Int.fromPxtoDp(): Int {
	return (this / Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * 3 dp at density 1.5 gives 4.5, which is truncated to 4 px.
 */
fun Int.fromDptoPx(): Int {
	return (this * Resources.getSystem().displayMetrics.density).toInt()
}

@JvmName("fromDptoPxValue")
fun fromDptoPx(dp: Int): Int = dp.fromDptoPx()

inline fun TextInputEditText.setMultilineEnabled() {
	inputType = InputType.TYPE_CLASS_TEXT.with(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
}

/**
 * Bitwise OR, used to combine InputType flags.
 */
inline infix fun Int.with(x: Int): Int {
	return this or x
}

inline fun TextInputLayout.removeErrorText() {
	// Acts only when the layout has exactly two children, and treats the second child as the error
	// or helper text.
	if (this.childCount == 2) {
		// Setting this to GONE removes error text or helper text.
		this.getChildAt(1).visibility = View.GONE
	}
}


inline fun View.addExclusionsForGestureNavigation() {
	// systemGestureExclusionRects exists from Android Q on. On older versions nothing happens.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
		if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
			// Excludes a 50 px strip at each side edge, full height. At width 1080 this gives x
			// 0..50 and 1030..1080.
			val dropBoxButtonRect = Rect(0, 0, 50, this.height)
			val menuButtonRect = Rect(this.width - 50, 0, this.width, this.height)
			systemGestureExclusionRects = listOf(dropBoxButtonRect, menuButtonRect)

		} else {

			// Wait for the first layout so that width and height are known.
			addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
				override fun onLayoutChange(
					view: View,
					left: Int,
					top: Int,
					right: Int,
					bottom: Int,
					oldLeft: Int,
					oldTop: Int,
					oldRight: Int,
					oldBottom: Int
				) {
					// The listener removes itself so the rects are set only after the first
					// layout.
					view.removeOnLayoutChangeListener(this)
					val dropBoxButtonRect = Rect(0, 0, 50, this@addExclusionsForGestureNavigation.height)
					val menuButtonRect =
						Rect(this@addExclusionsForGestureNavigation.width - 50, 0, this@addExclusionsForGestureNavigation.width, this@addExclusionsForGestureNavigation.height)
					systemGestureExclusionRects = listOf(dropBoxButtonRect, menuButtonRect)
				}
			})
		}
	}
}

inline fun ImageView.setVectorImageColorResource(@ColorRes colorRes: Int) {
	ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(this.context, colorRes)))
}

inline fun View.setVectorBackgroundImageColorResource(@ColorRes colorRes: Int) {
	backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, colorRes))
}

inline fun Activity.getStatusBarHeight(): Int {
	val frame = Rect()
	window.decorView.getWindowVisibleDisplayFrame(frame)

	// The top of the window's visible display frame is taken as the status bar height.
	return frame.top
}


inline fun TextView.setTextOrHide(text: String?, useInvisibleFlag: Boolean = false) {
	// Only null hides the view. An empty string is still shown, which setTextOrHideWhenEmpty below
	// handles.
	if (text == null) {
		setText(null)
		visibility = if (useInvisibleFlag) INVISIBLE else GONE
	} else {
		setText(text)
		visibility = VISIBLE
	}
}

inline fun TextView.setTextOrHideWhenEmpty(text: String?, useInvisibleFlag: Boolean = false) {
	setTextOrHide(if (text.isNullOrEmpty()) null else text, useInvisibleFlag)
}


fun View?.show() {
	// A null receiver is logged instead of throwing.
	this?.also {
		visibility = VISIBLE
	}
		?: TDLog.e("View is null")
}

fun View?.hide(useInvisibleFlag: Boolean = false) {
	this?.also {
		visibility = if (useInvisibleFlag) INVISIBLE else GONE
	}
		?: TDLog.e("View is null")
}

fun ScrollView.isScrollable(): Boolean {
	val childHeight: Int = getChildAt(0).height
	// Scrollable when the content child plus vertical padding is taller than the view. For
	// example, height 800 with a child of 780 and padding 16+16 gives 812 > 800, so true.
	return height < childHeight + paddingTop + paddingBottom
}


fun MeinJenaLocationManager.calculateDistanceTo(latitude: Double?, longitude: Double?): Float? {
	// Returns null unless the manager is active, connected and has a last position, and both
	// coordinates are given. distanceTo returns meters.
	if (isActive && isLocationServiceConnected && (lastKnownLatLng != null)) {
		// The provider string only labels this target Location.
		val location = Location("gps")
		if (latitude != null && longitude != null) {
			location.latitude = latitude
			location.longitude = longitude
			lastKnownLocation?.also {
				return it.distanceTo(location)
			}
		}
	}
	return null
}

fun View.setMargins(marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int): Boolean {

	val params = this.layoutParams
	// Views whose params have no margins are left unchanged and return false.
	if (params is ViewGroup.MarginLayoutParams) {
		params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
		this.requestLayout()
		// Assigning the params back makes the view apply the changed margins.
		this.layoutParams = params
		return true
	}
	return false
}


fun View.setMarginTop(marginTop: Int): Boolean {

	// Start, end and bottom are read from the current params so that only the top changes. Start
	// and end are passed to setMargins as left and right.
	val marginLeft = when (val params = this.layoutParams) {
		is ViewGroup.MarginLayoutParams -> {
			MarginLayoutParamsCompat.getMarginStart(params)
		}
		else -> {
			0
		}
	}
	val marginRight = when (val params = this.layoutParams) {
		is ViewGroup.MarginLayoutParams -> {
			MarginLayoutParamsCompat.getMarginEnd(params)
		}
		else -> {
			0
		}
	}
	val params = this.layoutParams
	val marginBottom = if (params is ViewGroup.MarginLayoutParams) {
		params.bottomMargin
	} else {
		0
	}
	return setMargins(marginLeft, marginTop, marginRight, marginBottom)
}


/**
 * The new end margin is passed as the right margin, and the existing start, top and bottom are
 * kept.
 */
fun View.setMarginEnd(marginEnd: Int): Boolean {
	val marginLeft = when (val params = this.layoutParams) {
		is ViewGroup.MarginLayoutParams -> {
			MarginLayoutParamsCompat.getMarginStart(params)
		}
		else -> {
			0
		}
	}
	val params = this.layoutParams
	val marginTop = if (params is ViewGroup.MarginLayoutParams) {
		params.topMargin
	} else {
		0
	}
	val marginBottom = if (params is ViewGroup.MarginLayoutParams) {
		params.bottomMargin
	} else {
		0
	}
	return setMargins(marginLeft, marginTop, marginEnd, marginBottom)

}

inline fun View.setSelectableItemBackground() {
	val outValue = TypedValue()
	// Resolves the theme's selectableItemBackground to a drawable resource id, with references
	// followed.
	this.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
	setBackgroundResource(outValue.resourceId)

}


/**
 * The bound is the size of the range. For 3..7 this is nextInt(5), giving 0..4, plus 3, so 3..7.
 * An empty range makes the bound zero or less, and nextInt throws IllegalArgumentException.
 */
inline fun ClosedRange<Int>.random(): Int =
	Random().nextInt((endInclusive + 1) - start) + start
