/*
 * Extension functions on Context and Fragment start an Intent only when the application's package
 * manager resolves it to an exported activity; otherwise they log an error, run the caller's
 * failure callback and return false, so callers get both a callback and a result.
 */
package de.zenlara.meinjena.util.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.logging.TDLog

fun Context.startActivityIfPossible(intent: Intent, onFailure: () -> Unit): Boolean {
	val activityInfo = intent.resolveActivityInfo(MeinJenaApplication.getInstance().packageManager, intent.flags)
	// A resolved but non-exported activity is handled the same as no match.
	return if (activityInfo != null && activityInfo.exported) {
		startActivity(intent)
		true
	} else {
		TDLog.e("No Activity found to handle Intent")
		onFailure()
		false
	}
}

fun Fragment.startActivityIfPossible(intent: Intent, onFailure: () -> Unit): Boolean {
	val activityInfo = intent.resolveActivityInfo(MeinJenaApplication.getInstance().packageManager, intent.flags)
	return if (activityInfo != null && activityInfo.exported) {
		startActivity(intent)
		true
	} else {
		TDLog.e("No Activity found to handle Intent")
		onFailure()
		false
	}
}
