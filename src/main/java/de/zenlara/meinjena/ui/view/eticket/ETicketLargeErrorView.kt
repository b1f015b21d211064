/*
 * Concrete large error panel; all binding and text handling come from ETicketErrorView.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet

class ETicketLargeErrorView(context: Context, attrs: AttributeSet?) : ETicketErrorView(context, attrs)
