/*
 * Gathers one parking place's id, name, type, height limit and position with separate sections for
 * status, capacity, prices, maintainer, times, payment and services. Every property starts null,
 * so a section that is never set stays null.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

open class ParkingPlaceDetail {
    var id: Int? = null

    var name: String? = null

    var objectType: ParkingObjectType? = null

    var maxHeight: Double? = null

    var coordinates: ParkingPlaceCoordinates? = null

    var status: ParkingPlaceDetailStatus? = null

    var capacity: ParkingPlaceDetailCapacity? = null

    var priceList: ParkingPlaceDetailPriceList? = null

    var maintainer: ParkingPlaceDetailMaintainer? = null

    var parkingTime: ParkingPlaceDetailParkingTime? = null

    var paymentOptions: ParkingPlaceDetailPaymentOptions? = null

    var services: ParkingPlaceDetailServices? = null
}
