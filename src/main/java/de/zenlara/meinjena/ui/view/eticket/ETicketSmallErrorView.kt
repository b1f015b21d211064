/*
 * Concrete small error panel; binding and errorText behaviour come from ETicketErrorView.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet

class ETicketSmallErrorView(context: Context, attrs: AttributeSet?) : ETicketErrorView(context, attrs)
