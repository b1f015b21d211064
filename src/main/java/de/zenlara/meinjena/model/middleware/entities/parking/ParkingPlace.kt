/*
 * Represents one parking place whose fields are all nullable and set after construction, and
 * exposes it to the map clustering library as a cluster item. The position and title getters turn
 * missing data into fixed fallback values. equals and hashCode both cover all eight fields, so
 * equal instances hash alike.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class ParkingPlace : ClusterItem {
    var id: Int? = null
    var name: String? = null
    var objectType: ParkingObjectType? = null
    var coordinates: ParkingPlaceCoordinates? = null
    var trend: ParkingPlaceTrend? = null
    var status: ParkingPlaceStatus? = null
    var capacity: ParkingPlaceCapacity? = null
    var priceList: ParkingPlacePriceList? = null

    override fun getPosition(): LatLng {
        val latValue = coordinates?.lat
        val lngValue = coordinates?.lng
        // With either coordinate missing, the item sits at latitude 0.0, longitude 0.0, because
        // getPosition must return a non-null LatLng.
        return if (coordinates == null || latValue == null || lngValue == null) {
            LatLng(0.0, 0.0)
        } else {
            LatLng(latValue, lngValue)
        }
    }

    override fun getTitle(): String {
        // A missing name yields the literal text "null" as the title.
        return name ?: "null"
    }

    override fun getSnippet(): String {
        return ""
    }

    override fun getZIndex(): Float? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a ParkingPlace.
        if (javaClass != other?.javaClass) return false

        other as ParkingPlace

        if (id != other.id) return false
        if (name != other.name) return false
        if (objectType != other.objectType) return false
        if (coordinates != other.coordinates) return false
        if (trend != other.trend) return false
        if (status != other.status) return false
        if (capacity != other.capacity) return false
        if (priceList != other.priceList) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id, or 0 when it is null. Each line then multiplies by 31 and adds the next
        // field's hash, with null adding 0. For example, id 1 and a name hashing to 5 give 36
        // after the next line.
        var result = id ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (objectType?.hashCode() ?: 0)
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (trend?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (capacity?.hashCode() ?: 0)
        result = 31 * result + (priceList?.hashCode() ?: 0)
        return result
    }
}
