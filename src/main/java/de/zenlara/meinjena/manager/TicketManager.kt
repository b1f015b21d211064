/*
 * Wraps the Handy-Ticket and shop purchase queries of HandyTicketManager and ShopManager in
 * Observables for callers. Each method builds an outer Observable whose body runs on the database
 * executor and subscribes to the matching inner query. The inner results are moved to the main
 * thread and forwarded to the outer subscriber. Shop purchase lists are sorted before they are
 * forwarded; Handy-Ticket results pass through unchanged.
 */
package de.zenlara.meinjena.manager

import android.content.Context
import de.zenlara.meinjena.model.middleware.entities.HandyTicket
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseTimedPurchase
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class TicketManager(val context: Context) {

    /**
     * The companion gives the constructor reference to SingletonHolder, with Context as the
     * constructor argument type.
     */
    companion object : SingletonHolder<TicketManager, Context>(::TicketManager)

    /**
     * Get the most recent Handy-Ticket.
     *
     * @return the most recent Handy-Ticket, delivered on the main thread.
     */
    fun getMostRecentHandyTicketThreaded(): Observable<HandyTicket> {
        /**
         * subscribeOn makes this create block, and so the inner subscription, start on the
         * database executor. observeOn moves the inner emissions to the main thread, so
         * subscriber.onNext below runs there even though the outer chain has no observeOn of its
         * own.
         */
        return Observable.create { subscriber ->
            HandyTicketManager.getInstance(context).getMostRecentHandyTicketThreaded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<HandyTicket>() {
                    // Inner completion and errors stop here and are not passed to the outer
                    // subscriber, so callers only ever receive onNext values.
                    override fun onCompleted() = Unit
                    override fun onError(e: Throwable) = Unit
                    // The ticket is nullable, and a null from the inner stream is forwarded as it
                    // is.
                    override fun onNext(handyTicket: HandyTicket?) {
                        returnList(handyTicket)
                    }

                    // Emits the single ticket unchanged to the outer subscriber.
                    private fun returnList(handyTicket: HandyTicket?) {
                        subscriber.onNext(handyTicket)
                    }
                })
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    /**
     * Get a single Handy-Ticket by its uid ([HandyTicket.uid]).
     *
     * @param handyTicketUid the uid of the Handy-Ticket.
     *
     * @return the Handy-Ticket with the given uid.
     */
    fun getHandyTicketByUidThreaded(handyTicketUid: String): Observable<HandyTicket> {
        // The uid is passed unchecked to HandyTicketManager, and whatever that lookup emits is
        // forwarded unchanged.
        return Observable.create { subscriber ->
            HandyTicketManager.getInstance(context).getHandyTicketByUidThreaded(handyTicketUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<HandyTicket>() {
                    override fun onCompleted() = Unit
                    override fun onError(e: Throwable) = Unit
                    override fun onNext(handyTicket: HandyTicket?) {
                        subscriber.onNext(handyTicket)
                    }
                })
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    /**
     * Get all archived Handy-Tickets, see [HandyTicket.archived].
     *
     * @return the archived Handy-Tickets.
     */
    fun getArchivedHandyTicketsThreaded(): Observable<List<HandyTicket>> {
        // Unlike the shop purchase methods below, this list is forwarded without re-sorting, so
        // its order is whatever HandyTicketManager emits.
        return Observable.create { subscriber ->
            HandyTicketManager.getInstance(context).getArchivedHandyTicketsThreaded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<HandyTicket>>() {
                    override fun onCompleted() = Unit
                    override fun onError(e: Throwable) = Unit
                    override fun onNext(archivedHandyTickets: List<HandyTicket>) {
                        subscriber.onNext(archivedHandyTickets)
                    }
                })
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    /**
     * Get all active [ShopPurchase]'s, newest validity start first, then by name.
     *
     * @return the active tickets.
     */
    fun getActiveTicketsThreaded(): Observable<List<BaseTimedPurchase>> {
        // The explicit type argument gives the outer stream the type List<BaseTimedPurchase>. The
        // List<ShopPurchase> from ShopManager can be passed to returnList because List is
        // covariant in Kotlin.
        return Observable.create<List<BaseTimedPurchase>> { subscriber ->
            ShopManager.getInstance(context).getActivePurchasesThreaded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<ShopPurchase>>() {
                    override fun onCompleted() = Unit
                    override fun onError(e: Throwable) = Unit
                    override fun onNext(activeShopPurchases: List<ShopPurchase>) {
                        returnList(activeShopPurchases)
                    }

                    private fun returnList(purchases: List<BaseTimedPurchase>) {
                        // Sorts by validFrom, latest first, and breaks ties by lowercased name in
                        // ascending order. For example, bus (validFrom 10), Tram (20) and Abo (20)
                        // come out as Abo, Tram, bus. sortedWith returns a new list and leaves the
                        // inner list untouched.
                        val sortedValidityListAsc = purchases.sortedWith(compareByDescending<BaseTimedPurchase> { it.validFrom }
                            .thenBy { it.name.lowercase() })
                        subscriber.onNext(sortedValidityListAsc)
                    }
                })
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    /**
     * Get all archived [ShopPurchase]'s, latest validity end first, then by name.
     *
     * @return the archived tickets.
     */
    fun getArchivedTicketsThreaded(): Observable<List<BaseTimedPurchase>> {
        return Observable.create<List<BaseTimedPurchase>> { subscriber ->
            ShopManager.getInstance(context).getArchivedPurchasesThreaded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<ShopPurchase>>() {
                    override fun onCompleted() = Unit
                    override fun onError(e: Throwable) = Unit
                    override fun onNext(archivedShopPurchases: List<ShopPurchase>) {
                        returnList(archivedShopPurchases)
                    }

                    private fun returnList(purchases: List<BaseTimedPurchase>) {
                        // Sorts by validUntil, latest first, and breaks ties by lowercased name.
                        // For example, x (validUntil 5), y (9) and b (9) come out as b, y, x.
                        val sortedValidityListAsc = purchases.sortedWith(compareByDescending<BaseTimedPurchase> { it.validUntil }
                            .thenBy { it.name.lowercase() })
                        subscriber.onNext(sortedValidityListAsc)
                    }
                })
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

}
