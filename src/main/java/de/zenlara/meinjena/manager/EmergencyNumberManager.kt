/*
 * Reads emergency numbers from the local database through a DAO obtained from coreManager. It
 * wraps those reads in Rx Observables that run on the app's database executor. Each Observable is
 * built lazily in its getter or method, so the query runs again on every subscription, on that
 * executor rather than on the caller's thread.
 */
package de.zenlara.meinjena.manager

import android.content.Context

import de.zenlara.meinjena.database.dao.IDaoService
import de.zenlara.meinjena.model.middleware.entities.EmergencyNumber
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder

import rx.Observable

class EmergencyNumberManager(context: Context) : AbstractManager() {

    private val emergencyNumberDao = coreManager.getDaoServiceByClass(EmergencyNumber::class.java) as IDaoService<EmergencyNumber, String>

    private val allEmergencyNumbers: List<EmergencyNumber>
        get() {
            // The table expression comes from emergencyNumberTableWithAbbr(), the same one
            // existingEmergencyNumberUids uses, so both read the same rows.
            val selectQuery = "SELECT * FROM " + emergencyNumberTableWithAbbr()
            val result = emergencyNumberDao.getObjectsByRawQuery(selectQuery)
            // Rows come back in ascending sortIndex order. sortedBy is stable, so rows with equal
            // indexes keep the query's order.
            return result.sortedBy { it.sortIndex }
        }

    val allEmergencyNumbersThreaded: Observable<List<EmergencyNumber>>
        get() = Observable.create<List<EmergencyNumber>> { subscriber ->
            try {
                subscriber.onNext(allEmergencyNumbers)
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())

    private fun getEmergencyNumberById(uid: String): EmergencyNumber {
        // The cast throws if queryById returns null. getEmergencyNumberByIdThreaded catches that
        // exception and passes it to onError.
        return emergencyNumberDao.queryById(uid) as EmergencyNumber
    }

    fun getEmergencyNumberByIdThreaded(id: String): Observable<EmergencyNumber> {
        return Observable.create<EmergencyNumber> { subscriber ->
            try {
                subscriber.onNext(getEmergencyNumberById(id))
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    val existingEmergencyNumberUids: List<String>
        get() = super.getExistingUids(emergencyNumberTableWithAbbr(), emergencyNumberDao)

    companion object : SingletonHolder<EmergencyNumberManager, Context>(::EmergencyNumberManager)

}
