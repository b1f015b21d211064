/*
 * A predicate that returns true only when its argument is a HimWarningView.
 */
package de.zenlara.meinjena.ui.adapter

import de.zenlara.meinjena.ui.view.routeplanner.HimWarningView

object PublicTransportMapTimetableAdapterSetupStepWarningsChevronClickListenerInvokeInlinedFilterIsInstanceClosure1x1 : (Any?) -> Boolean by { warningView: Any? -> warningView is HimWarningView }
