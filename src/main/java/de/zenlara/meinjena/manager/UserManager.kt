/*
 * Stores the signed-in user and extra data for real estate offer requests through UserDataManager,
 * under the string keys below. Saving the user writes it as JSON and then posts
 * MeinJenaUserUpdatedEvent on the main thread. The offer-request data has its own save timestamp,
 * and every read first clears that data once six months have passed. The getters at the end turn a
 * missing user into false or an empty string.
 */
package de.zenlara.meinjena.manager

import android.content.Context
import android.os.Handler
import android.os.Looper

import de.zenlara.meinjena.events.MeinJenaUserUpdatedEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.manager.user.UserDataManager
import de.zenlara.meinjena.model.helper.RealEstateOfferRequestAdditionalUserData
import de.zenlara.meinjena.model.middleware.entities.User
import de.zenlara.meinjena.model.middleware.helper.Salutation
import de.zenlara.meinjena.util.SingletonHolder

import java.util.Calendar
import java.util.Date

class UserManager(private var context: Context) {

    //region UserDataKeys
    val USER_DATA_KEY_USER = "USER_DATA_KEY_USER"

    val USER_DATA_KEY_REAL_ESTATE_OFFER_REQUEST_ADDITIONAL_USER_DATA = "USER_DATA_KEY_REAL_ESTATE_OFFER_REQUEST_ADDITIONAL_USER_DATA"
    val USER_DATA_KEY_REAL_ESTATE_OFFER_REQUEST_LAST_REQUEST_TIMESTAMP = "USER_DATA_KEY_REAL_ESTATE_OFFER_REQUEST_LAST_REQUEST_TIMESTAMP"

    //endregion

    companion object: SingletonHolder<UserManager, Context>(::UserManager)

    /**
     * Saves first and only then posts the event, on the main looper, so subscribers run on the UI
     * thread even when this is called from a background thread.
     */
    fun saveMeinJenaUser(user: User?) {
        UserDataManager.getInstance(context).let {
            it.saveJsonObject(USER_DATA_KEY_USER, user)

            Handler(Looper.getMainLooper()).post {
                MeinJenaEventbus.getInstance().post(MeinJenaUserUpdatedEvent())
            }
        }
    }

    /**
     * Starts from the stored user, or a new User when none is saved, and changes only the three
     * name fields; saving also fires the update event.
     */
    private fun updateMeinJenaUserData(salutation: Salutation, firstname: String, lastname: String) {
        var userData = getMeinJenaUserData() ?: User()
        userData.apply {
            this.salutation = salutation
            this.firstName = firstname
            this.lastName = lastname
        }
        saveMeinJenaUser(userData)
    }

    fun getMeinJenaUserData(): User? {
        return UserDataManager.getInstance(context).getSavedJsonObject(USER_DATA_KEY_USER, User::class.java)
    }

    /**
     * Unlike saveMeinJenaUser, this posts no update event.
     */
    fun clearMeinJenaUser() {
        UserDataManager.getInstance(context).remove(USER_DATA_KEY_USER)
    }

    //region RealEstate UserData
    fun saveRealEstateOfferRequestAdditionalUserData(realEstateOfferRequestAdditionalUserData: RealEstateOfferRequestAdditionalUserData) {
        // The timestamp is refreshed on every save, so the six-month window restarts with each new
        // request.
        UserDataManager.getInstance(context).saveDate(USER_DATA_KEY_REAL_ESTATE_OFFER_REQUEST_LAST_REQUEST_TIMESTAMP, Date())
        UserDataManager.getInstance(context).saveJsonObject(USER_DATA_KEY_REAL_ESTATE_OFFER_REQUEST_ADDITIONAL_USER_DATA, realEstateOfferRequestAdditionalUserData)
    }

    fun getRealEstateOfferRequestAdditionalUserData(): RealEstateOfferRequestAdditionalUserData? {
        // The expiry check runs before the read, so data older than six months comes back as null.
        deleteRealEstateOfferRequestAdditionalUserDataIfTimeElapsed()
        return UserDataManager.getInstance(context).getSavedJsonObject(USER_DATA_KEY_REAL_ESTATE_OFFER_REQUEST_ADDITIONAL_USER_DATA, RealEstateOfferRequestAdditionalUserData::class.java)
    }

    fun deleteRealEstateOfferRequestAdditionalUserData() {
        // Stores null under the key instead of removing it, and the timestamp is kept.
        UserDataManager.getInstance(context).saveJsonObject(USER_DATA_KEY_REAL_ESTATE_OFFER_REQUEST_ADDITIONAL_USER_DATA, null)
    }

    private fun deleteRealEstateOfferRequestAdditionalUserDataIfTimeElapsed() {
        // Now is the fallback when no timestamp is saved, so the deadline lies six months ahead
        // and nothing is cleared. Calendar.add clamps the day: a timestamp on the 31st, with a
        // 30-day target month, gives the 30th.
        val timestamp = UserDataManager.getInstance(context).getDate(USER_DATA_KEY_REAL_ESTATE_OFFER_REQUEST_LAST_REQUEST_TIMESTAMP, Date())
        val calendar = Calendar.getInstance()
        calendar.time = timestamp
        calendar.add(Calendar.MONTH, 6)

        // Mehr als 6 Monate nach der letzten Anfrage werden die Daten zurückgesetzt
        if (Date().after(calendar.time)) {
            deleteRealEstateOfferRequestAdditionalUserData()
        }
    }
    //endregion

    //region Account Notification
    fun hasAccountNotification(): Boolean {
        // With no stored user there is no notification; otherwise one is due while the email is
        // not validated.
        val meinJenaUser = getMeinJenaUserData() ?: return false
        return !meinJenaUser.emailValidated
    }
    //endregion

    //region user
    val currentUserName: String get() {
        // A missing user and a null username both give an empty string.
        val meinJenaUser = getMeinJenaUserData() ?: return ""
        return meinJenaUser.username ?: ""
    }

    fun getUserEmail(): String {
        val meinJenaUser = getMeinJenaUserData() ?: return ""
        return meinJenaUser.email ?: ""
    }
    //endregion
}
