package de.zenlara.meinjena.network;

/**
 * All api requests the app can perform. {@link NetworkRequestMetaData} maps each of them to its http method and request class.
 */
public enum NetworkRequestAPIType {
    SyncMain,
    PublicTransportTimetableHafas,
    PublicTransportSearch,
    PublicTransportMapSearch,
    Login,
    Logout,
    Register,
    RegisterMacAddress,
    Refresh,
    User,
    RealEstateOfferMessage,
    WasteDisposalLocation,
    WasteDisposalRhythm,
    WasteDisposalPushNotificationState,
    CurrentWeatherInformation,
    LogoutService,
    RoutePlannerTrips,
    AddressForLocation,
    PublicTransportTimetableMapHafas,
    RealEstateOfferImageGallery,
    ReservationAvailabilities,
    BlockReservationAvailability,
    CancelReservation,
    BookReservation,
    EnergyPortalLogin,
    PrivacySettings,
    ParkingMapEntries,
    ParkingPlaceDetail,
    ServerDrivenDialogSync,
    ServerDrivenDialogConfirm,
    ShopSync,
    ProductSync,
    HandyTicketAddTicket,
    HandyTicketRemoveTicket
}
