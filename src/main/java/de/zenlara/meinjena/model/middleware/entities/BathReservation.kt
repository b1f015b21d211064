/*
 * Maps one bath reservation to the ORMLite table BathReservation, adding to the base entity a
 * booking id, time span, presence time, display texts, duration, price and cancellation deadline.
 */
package de.zenlara.meinjena.model.middleware.entities

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "BathReservation")
class BathReservation :
        AbstractMeinJenaEntity() {

    @DatabaseField(columnName = "bookingId")
    lateinit var bookingId: String

    /**
     * Property names use DateTime while the stored columns use Datetime, so raw queries must use
     * the annotation strings, not the property names.
     */
    @DatabaseField(columnName = "startDatetime")
    lateinit var startDateTime: Date

    @DatabaseField(columnName = "endDatetime")
    lateinit var endDateTime: Date

    @DatabaseField(columnName = "presentAtDateTime")
    lateinit var presentAtDateTime: Date

    @DatabaseField(columnName = "name")
    lateinit var name: String

    @DatabaseField(columnName = "imageUid")
    lateinit var imageUid: String

    @DatabaseField(columnName = "descriptionText")
    lateinit var descriptionText: String

    /**
     * Duration is a bare count whose meaning comes from durationUnit, so 30 with MINUTES means
     * thirty minutes.
     */
    @DatabaseField(columnName = "duration")
    var duration: Int = 0

    @DatabaseField(columnName = "durationUnit")
    lateinit var durationUnit: DurationUnit

    @DatabaseField(columnName = "price")
    var price: Double = 0.0

    @DatabaseField(columnName = "currency")
    lateinit var currency: String

    @DatabaseField(columnName = "latestCancellationDateTime")
    lateinit var latestCancellationDateTime: Date
}
