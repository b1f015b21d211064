/*
 * Emits a single null item, then completes; it serves as a one-shot signal source.
 */
package de.zenlara.meinjena.ui.fragment

import rx.Observable
import rx.Subscriber

class BathTicketFragmentSetupViewsClosure3x1 : Observable.OnSubscribe<Void> {
    override fun call(subscriber: Subscriber<in Void>?) {
        subscriber?.onNext(null)
        subscriber?.onCompleted()
    }

}
