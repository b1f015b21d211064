/*
 * Base for each service. It holds the service's identifier, context, ServiceInformation and an
 * optional sync listener, and it runs a one-time initialize and a synchronize that defers to the
 * subclass. Authorization is derived from the stored ServiceInformation, and setServiceInformation
 * posts a ServiceAuthorizationChangedEvent whenever that derived flag flips. Logout sends a
 * request through APIController. On success it stores the returned ServiceInformation inside a
 * database transaction on the database executor, then on the main thread builds a
 * ServiceLogoutResult that goes to onServiceLogout, the completion listener and the event bus.
 */
package de.zenlara.meinjena.service;

import android.content.Context;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.core.CoreManager;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.requests.ServiceLogoutNetworkRequest;
import de.zenlara.meinjena.service.events.ServiceAuthorizationChangedEvent;
import de.zenlara.meinjena.service.events.ServiceLogoutEvent;
import de.zenlara.meinjena.util.DensityHelper;
import de.zenlara.meinjena.util.LocaleHelper;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 
 * Base class for every service.
 */
public abstract class AbstractService {

    /* Public Properties */

    public ServiceProvider.ServiceIdentifier getIdentifier() {
        return identifier;
    }

    /**
     * An id which is used to identify an service
     */
    private ServiceProvider.ServiceIdentifier identifier;


    /* Abstract Methods */

    abstract void onInitialize();

    /**
     * Subclasses return their sync outcome as an Error, and synchronize passes it back unchanged
     * to the caller.
     */
    abstract de.zenlara.meinjena.error.Error onSynchronize();


    public final boolean isInitialized() {
        return isInitialized;
    }

    public final void initialize() {

        // onInitialize runs at most once per instance. The flag is set only after onInitialize
        // returns, so if it throws, a later initialize call runs it again.
        if (isInitialized()) {
            return;
        }

        onInitialize();

        isInitialized = true;
    }

    public final de.zenlara.meinjena.error.Error synchronize() {

        de.zenlara.meinjena.error.Error error = onSynchronize();

        return error;
    }

    private boolean isInitialized = false;

    /* Public Properties */

    public final boolean isAuthorized() {

        // With no ServiceInformation stored, the service counts as not authorized.
        ServiceInformation serviceInformation = getServiceInformation();

        if (serviceInformation != null) {
            return serviceInformation.isAuthorized();
        } else {
            return false;  //If there is no Authorization than not Authorized
        }
    }

    public ServiceInformation getServiceInformation() {
        return serviceInformation;
    }

    public void setServiceInformation(ServiceInformation serviceInformation) {

        // Authorization is read before and after the assignment so the event fires only on a real
        // change. For example, replacing an authorized info with null goes true to false and posts
        // an event, while replacing null with an unauthorized info goes false to false and posts
        // nothing.
        boolean previousAuthorized = this.isAuthorized();

        this.serviceInformation = serviceInformation;

        boolean currentAuthorized = this.isAuthorized();

        if (previousAuthorized != currentAuthorized) {

            this.informAboutAuthorizationChanged(previousAuthorized, currentAuthorized);
        }
    }

    public ServiceSyncListener getSyncListener() {
        return syncListener;
    }

    public void setSyncListener(ServiceSyncListener syncListener) {
        this.syncListener = syncListener;
    }

    final void userDidLogout() {
        onUserDidLogout();
    }

    /* Private Properties */

    private ServiceInformation serviceInformation = null;

    /**
     * When this is null, every informListener method returns without doing anything, so syncing
     * works without a listener.
     */
    private ServiceSyncListener syncListener = null;
    private Context mContext;


    /* Constructor */

    AbstractService(Context context, ServiceProvider.ServiceIdentifier identifier) {

        mContext = context;

        this.identifier = identifier;
    }

    public Context getContext() {
        return mContext;
    }

    /* Public Methods */

    protected final void finishSync(de.zenlara.meinjena.error.Error error) {
        informListenerThatSyncIsCompleted(error);
    }

    protected final void informListenerThatDataSyncStarted() {

        if (syncListener == null) {
            return;
        }

        syncListener.dataSyncStarted(this);
    }

    protected final void informListenerThatDataSyncFinished(de.zenlara.meinjena.error.Error error) {

        if (syncListener == null) {
            return;
        }

        syncListener.dataSyncFinished(this, error);
    }

    protected final void informListenerThatFileSyncStarted() {

        if (syncListener == null) {
            return;
        }

        syncListener.fileSyncStarted(this);
    }

    protected final void informListenerThatFileSyncFinished(de.zenlara.meinjena.error.Error error) {

        if (syncListener == null) {
            return;
        }

        syncListener.fileSyncFinished(this, error);
    }

    protected final void informListenerThatSyncIsCompleted(de.zenlara.meinjena.error.Error error) {

        if (syncListener == null) {
            return;
        }

        // only an error with the code NoError counts as no error
        boolean hasError = error == null
                || error.getCode() != de.zenlara.meinjena.error.Error.Code.NoError;

        // Following the rule above, a null error is reported with hasError true and a null error
        // object.
        syncListener.syncCompleted(this, hasError, error);
    }

    protected void applicationDidBecomeActive() {
    }

    public void logoutUserFromService(final LogoutCompletionListener completionListener) {

        ServiceInformation serviceInformation = this.getServiceInformation();

        // serviceInformation must already be set, because getUid is called on it directly and its
        // uid selects the service to log out.
        String uid = serviceInformation.getUid();

        // Adapts APIController callbacks to the caller's listener. A cancellation is forwarded
        // directly, so it produces no ServiceLogoutResult, no onServiceLogout call and no event.
        APIController.APIControllerCompletionListener networkCompletionListener = new APIController.APIControllerCompletionListener() {
            @Override
            public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) {
                completionListener.requestWasCancelledByNetworkLayer();
            }

            @Override
            public void finished(AbstractNetworkRequest request, boolean success, de.zenlara.meinjena.error.Error error) {
                handleServiceLogoutFinished(request, success, error, completionListener);
            }
        };

        APIController.Companion.getInstance(this.getContext()).sendLogoutForService(networkCompletionListener, uid);
    }


    // handling after the network request
    private void handleServiceLogoutFinished(final AbstractNetworkRequest request, final boolean success, final de.zenlara.meinjena.error.Error error, final LogoutCompletionListener completionListener) {

        // A failed request skips the database step and reports failure at once with the network
        // error, on the thread that delivered the callback. Requests of any other type report
        // nothing.
        if (!success) {
            if (request instanceof ServiceLogoutNetworkRequest) {
                handleServiceLogoutFinishedAfterDataHandling((ServiceLogoutNetworkRequest) request, false, error, completionListener);
            }
            return;
        }

        // The Observable emits no items, only completion or an error. The database work runs on
        // the database executor, and the outcome is delivered on the main thread.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // The cast throws for any other request type, and that exception goes to
                    // onError.
                    ServiceLogoutNetworkRequest serviceLogoutResponse = (ServiceLogoutNetworkRequest) request;

                    // The response may hold data for several services, so this service's entry is
                    // selected by the name of its identifier.
                    ServiceInformation serviceInformation = serviceLogoutResponse.serviceDataForIdentifier(getIdentifier().name());

                    updateServiceInformation(serviceInformation);

                    subscriber.onCompleted();
                } catch (Exception e) {

                    subscriber.onError(e);

                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                        if (request instanceof ServiceLogoutNetworkRequest) {
                            handleServiceLogoutFinishedAfterDataHandling((ServiceLogoutNetworkRequest) request, true, null, completionListener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TDLog.e("Error while handlePublicTransportPurchaseServiceSendAuthCodeURLNetworkRequest:\n" + e.getMessage());

                        // Exceptions from the lookup or the database step become a Network-domain
                        // TechnicalError carrying the exception's localized message, and the
                        // logout is reported as failed.
                        de.zenlara.meinjena.error.Error error = new de.zenlara.meinjena.error.Error(
                                de.zenlara.meinjena.error.Error.Domain.Network,
                                de.zenlara.meinjena.error.Error.Code.TechnicalError,
                                e.getLocalizedMessage());

                        if (request instanceof ServiceLogoutNetworkRequest) {
                            handleServiceLogoutFinishedAfterDataHandling((ServiceLogoutNetworkRequest) request, false, error, completionListener);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) { }
                });
    }

    // finish AFTER database-handling of the network request
    private void handleServiceLogoutFinishedAfterDataHandling(final ServiceLogoutNetworkRequest request, final boolean success, final de.zenlara.meinjena.error.Error error, final LogoutCompletionListener completionListener) {

        // On success the identifier comes from the ServiceInformation that
        // updateServiceInformation has just stored, so getServiceInformation must not return null
        // at this point.
        ServiceLogoutResult serviceLogoutResult = new ServiceLogoutResult(this.getServiceInformation().getIdentifier(), error, success);

        // The order is fixed: first the subclass hook, then the caller's listener, then other
        // subscribers through the event bus.
        this.onServiceLogout(serviceLogoutResult);

        completionListener.logoutFinished(serviceLogoutResult);

        ServiceLogoutEvent event = new ServiceLogoutEvent(serviceLogoutResult);

        MeinJenaEventbus.getInstance().post(event);
    }


    /**
     * Provides the Locale String defined by the system of the App for Services
     *
     * @return locale for the Service
     */
    protected String getLocale() {

        LocaleHelper helper = LocaleHelper.getInstance();

        return helper.getLocaleForApi();
    }

    /**
     * Provides a String with the display density of the device
     *
     * @return String representing the display density of the device
     */
    protected String getDisplayDensity() {

        // Uses the application singleton's context, not the context passed to the constructor.
        MeinJenaApplication mainApp = MeinJenaApplication.getInstance();

        Context context = mainApp.getApplicationContext();

        return DensityHelper.getDensityStringForDevice(context);
    }

    protected CoreManager getCoreManager() {

        // The CoreManager is obtained for the current API locale, so its data is tied to that
        // locale.
        String locale = this.getLocale();

        return CoreManager.getInstance(locale);
    }

    protected void onUserDidLogout() {
    }

    protected void onServiceLogout(ServiceLogoutResult serviceLogoutResult) {
    }

    protected final void updateServiceInformation(ServiceInformation serviceInformation) throws Exception {

        CoreManager coreManager = this.getCoreManager();

        ServiceProvider.getInstance().serviceInformationForIdentifier(serviceInformation.getIdentifier());

        try {
            // The insert runs inside a transaction. The field is replaced only after
            // endDatabaseTransaction returns, so a failure leaves the previous ServiceInformation
            // in memory. Because the field is assigned directly rather than through
            // setServiceInformation, no ServiceAuthorizationChangedEvent is posted.
            coreManager.beginDatabaseTransaction();

            List<ServiceInformation> serviceInformationList = new ArrayList<>();

            serviceInformationList.add(serviceInformation);

            coreManager.insertOrUpdate(serviceInformationList);

            coreManager.endDatabaseTransaction();

            this.serviceInformation = serviceInformation;

        } catch (Exception e) {

            TDLog.e(e.getMessage());

            e.printStackTrace();

            try {
                coreManager.abortDatabaseTransaction();
            } catch (Exception abortTransactionException) {

                // If the abort also throws, the abort exception replaces the original one and is
                // the exception rethrown.
                e = abortTransactionException;

                e.printStackTrace();
            }

            throw e;
        }
    }

    protected void informAboutAuthorizationChanged(boolean previousAuthorized,
                                                   boolean currentAuthorized) {

        // setServiceInformation calls this after the assignment, so the event carries the new
        // object, which may be null, together with both flags.
        ServiceInformation serviceInformation = this.getServiceInformation();

        ServiceAuthorizationChangedEvent event = new ServiceAuthorizationChangedEvent(serviceInformation,
                previousAuthorized,
                currentAuthorized);

        MeinJenaEventbus eventBus = MeinJenaEventbus.getInstance();

        eventBus.post(event);
    }


    /* Inner Classes */
    public interface LogoutCompletionListener {

        /**
         * Called for both successful and failed logouts; success and error are read from the
         * result.
         */
        void logoutFinished(ServiceLogoutResult result);

        void requestWasCancelledByNetworkLayer();
    }


}
