package de.zenlara.meinjena.service;

import android.content.Context;
import android.os.Handler;

import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.events.ApplicationEvent;
import de.zenlara.meinjena.events.OnShopSyncingEvent;
import de.zenlara.meinjena.events.OnUserLogoutEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.purchase.ServiceInformationManager;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;
import de.zenlara.meinjena.service.events.ServiceDataSyncFinishedEvent;
import de.zenlara.meinjena.service.events.ServiceDataSyncFinishedForAllServicesEvent;
import de.zenlara.meinjena.service.events.ServiceFileSyncFinishedEvent;
import de.zenlara.meinjena.service.events.ServiceLogoutEvent;
import de.zenlara.meinjena.service.events.ServiceSyncCompletedEvent;
import de.zenlara.meinjena.service.events.ServiceSyncStartedEvent;
import de.zenlara.meinjena.util.CookieHelper;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * This class presents the entrance point to interact with various services. For now there
 * is only the service for the SJGPP.
 */
public final class ServiceProvider
        implements ServiceSyncListener
{


    // ---------------------------------------------------------------------------------------------
    // Enum.

    public enum ServiceIdentifier
    {
        SJGPP,
        UNKNOWN;

        /**
         * Matching is exact and case-sensitive; any other name is logged and mapped to UNKNOWN. A
         * null string is not caught here, because valueOf throws NullPointerException for it.
         */
        public static ServiceIdentifier getIdentifier(String string)
        {
            try {
                return ServiceIdentifier.valueOf(string);
            }
            catch (IllegalArgumentException e) {
                TDLog.e("can't find ServiceIdentifier " + string + ", returning UNKNOWN");
                return ServiceIdentifier.UNKNOWN;
            }
        }
    }



    // ---------------------------------------------------------------------------------------------
    // Singleton.

    private static ServiceProvider INSTANCE = null;



    // ---------------------------------------------------------------------------------------------
    // Fields.

    private HashMap<ServiceIdentifier, AbstractService> services = null;

    private Context mContext = null;

    private ServiceProviderSyncData currSyncData = null;



    // ---------------------------------------------------------------------------------------------
    // Static "constructor".

    /**
     * This returns the singleton instance of the ServiceProvider.
     */
    public static ServiceProvider getInstance() {
        // The instance is created lazily without any locking. Its services map stays empty until
        // setup runs, so every lookup returns null before that.
        if (INSTANCE == null) {
            INSTANCE = new ServiceProvider();
        }
        return INSTANCE;
    }

    /**
     * Quick access to the energy portal service.
     */
    public static EnergyPortalService energyPortalService() {
        // The cast to EnergyPortalService is unchecked and holds only while SJGPP maps to that
        // class in createServiceForIdentifier. This returns null before setup.
        return getInstance().serviceForIdentifier(ServiceIdentifier.SJGPP);
    }


    // ---------------------------------------------------------------------------------------------
    // Initializers.

    /**
     * Private initializer to enforce singleton.
     */
    private ServiceProvider() {
        // The capacity is sized to the enum, since there is at most one service per identifier.
        services = new HashMap<>(ServiceIdentifier.values().length);
    }

    /**
     * This must run before any service lookup. Each call creates new instances that replace the
     * stored services.
     */
    public void setup(Context context) {

        mContext = context;

        // create all services.
        createServices();

        // register for events.
        MeinJenaEventbus.getInstance().register(this);

    }

    /**
     * Creates all services by simply iterating over the service enum.
     */
    private void createServices() {

        ServiceIdentifier [] allIdentifiers = ServiceIdentifier.values();

        // Identifiers without a service class make createServiceForIdentifier return null, and
        // those are not stored.
        for (ServiceIdentifier serviceIdentifier : allIdentifiers) {
            AbstractService service = createServiceForIdentifier(serviceIdentifier);
            if (service != null) {
                // The listener is set before the service is stored, so every stored service
                // reports its sync progress to this provider.
                service.setSyncListener(this);
                storeService(service);
            }
        }

    }

    /**
     * @param identifier The id to create the appropriate service for.
     * @return The new service or null, if there is no known service for that id.
     */
    private AbstractService createServiceForIdentifier(ServiceIdentifier identifier) {

        AbstractService service = null;

        switch (identifier) {
            case SJGPP:
                service = new EnergyPortalService(mContext, identifier);
                break;

            case UNKNOWN:
                break;
        }

        // get the service information.
        ServiceInformation serviceInformation = ServiceInformationManager.getInstance().getServiceInformationForIdentifier(identifier);

        // If no information is stored yet, the service is created without it.
        // updateServiceInformation can attach it later.
        if (serviceInformation != null) {
            service.setServiceInformation(serviceInformation);
        }


        return service;

    }

    /**
     * Stores the given service in the internal list without any check but a just replacing the
     * old service.
     *
     * @param service The service to store.
     */
    private void storeService(AbstractService service) {

        // The key comes from the service itself, so a second service with the same identifier
        // replaces the first.
        services.put(service.getIdentifier(), service);

    }



    // ---------------------------------------------------------------------------------------------
    // Public Getter.

    /**
     * @param identifier The identifier to get the service for.
     * @return The appropriate service if the identifier was correct. Else null.
     */
    public <T extends AbstractService> T serviceForIdentifier(ServiceIdentifier identifier) {
        // initialize runs on every lookup, not only the first, so it has to tolerate repeated
        // calls. If T does not match the stored class, the ClassCastException surfaces at the
        // caller's assignment.
        AbstractService service = services.get(identifier);
        if (service == null) return null;
        service.initialize();
        return (T) service;
    }

    /**
     * @return The latest available ServiceInformation for the service with the given Identifier.
     */
    public ServiceInformation serviceInformationForIdentifier(ServiceIdentifier identifier) {
        return ServiceInformationManager.getInstance().getServiceInformationForIdentifier(identifier);
    }

    /**
     * Data access providing an Observable for whenever you are interested in the service information.
     * This will be done on the MeinJena Database Thread.
     * @return The observable which emits the list of all service information once and then completes.
     */
    public Observable<List<ServiceInformation>> getAllServicesInformation() {
        // The observable is cold: each subscription reads the database again on the database
        // executor.
        return Observable.create(new Observable.OnSubscribe<List<ServiceInformation>>() {
            @Override
            public void call(Subscriber<? super List<ServiceInformation>> subscriber) {
                try {
                    List<ServiceInformation> navigationInfos = getAllServiceInformationOnCurrentThread();

                    subscriber.onNext(navigationInfos);
                }
                catch (Exception e) {
                    e.printStackTrace();

                    subscriber.onError(e);
                }
                finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Gets all service informations from database on current thread.
     * Do not use this for main thread operations.
     *
     * @return List of all service informations.
     */
    public List<ServiceInformation> getAllServiceInformationOnCurrentThread()
    {
        return ServiceInformationManager.getInstance().getAllServiceInformation();
    }


    // ---------------------------------------------------------------------------------------------
    // Sync data.

    /**
     * Synchronizes the data and downloads associated files for the given services.
     * Remarks: If there is already a data sync process running, nothing will happen.
     * Services identified as SJGPP or UNKNOWN are skipped.
     *
     * @param serviceInformations The list of ServiceInformation for the services to sync.
     */
    public Error syncServices(List<ServiceInformation> serviceInformations) {

        // A request made while a run is active is rejected, not queued. The given list is dropped.
        if (isSyncing()) return Error.createInternalError(Error.Code.SyncInProgress, "");

        // create new sync data.
        ArrayList<ServiceInformation> sjgppRemovedList = new ArrayList<ServiceInformation>();

        // Entries that pass the filter keep their input order.
        for (ServiceInformation information : serviceInformations) {
            if (information.getIdentifier() != ServiceIdentifier.SJGPP
                    && information.getIdentifier() != ServiceIdentifier.UNKNOWN) {
                sjgppRemovedList.add(information);
            }
        }

        // currSyncData is set before the start event and the first service sync. This makes
        // isSyncing true for any nested call and for callbacks that arrive during that sync.
        currSyncData = new ServiceProviderSyncData();
        currSyncData.syncServices = sjgppRemovedList;

        MeinJenaEventbus.getInstance().post(new ServiceSyncStartedEvent(currSyncData.syncServices));

        // continue async service sync or finish in case continue fails.
        continueOrFinishSyncServices();

        // NoError only means the run was accepted. The run may already have finished by the time
        // this returns.
        return Error.NoError;

    }

    public Error syncAllServices() {

        // Service information is refreshed before it is read, so the run uses the current database
        // state.
        updateDataAfterSync();

        List<ServiceInformation> serviceInformations = getAllServiceInformationOnCurrentThread();
        return syncServices(serviceInformations);

    }

    public Error syncServices(ArrayList<ServiceIdentifier> identifiers) {

        // Identifiers with no stored information are dropped without notice.
        ArrayList<ServiceInformation> serviceInformations = new ArrayList<>(identifiers.size());
        for (ServiceIdentifier identifier : identifiers) {
            ServiceInformation info = serviceInformationForIdentifier(identifier);
            if (info == null) continue;
            serviceInformations.add(info);
        }

        return syncServices(serviceInformations);

    }

    public boolean isSyncing() {
        // This stays true from syncServices until serviceSyncFinished, which means until every
        // data sync and file sync of the run has completed.
        return currSyncData != null;
    }


    // ---------------------------------------------------------------------------------------------
    // Private Helper Methods


    /**
     * Sync all services, one by one.
     *
     * @return False, if something fails.
     */
    private boolean continueSyncServices() {

        if (currSyncData == null) return false;

        // get the next service to sync.
        AbstractService nextService = currSyncData.nextServiceToSync();
        // If no service is left to sync, this returns false, and the caller then announces that
        // the data sync has finished.
        if (nextService == null) return false;

        // get result on next service.
        Error error = nextService.synchronize();

        // if no error, everything is fine.
        if (error == null || error.getCode() == Error.Code.NoError) {
            // The service has started and will call dataSyncFinished, which moves on to the next
            // one. Any other result ends the data phase, and the remaining services are not tried.
            return true;
        }

        return false;

    }

    /**
     * Continues with syncServices() or finishes the process by sending an announcement.
     */
    private void continueOrFinishSyncServices() {

        if (continueSyncServices() == false) {
            serviceDataSyncFinished();
        }

    }

    /**
     * This method can be used to announce the overall sync process succeeded.
     */
    private void serviceDataSyncFinished() {

        if (currSyncData == null) return;

        // This is posted whether or not individual services reported errors. The per-service
        // results carry those errors.
        ServiceProviderSyncResult providerSyncResult = new ServiceProviderSyncResult(currSyncData.finishedDataSyncResults);
        MeinJenaEventbus.getInstance().post(new ServiceDataSyncFinishedForAllServicesEvent(providerSyncResult));

        // keep the sync data until all file syncs are completed, too.
        if (currSyncData.syncCompleted()) {
            serviceSyncFinished();
        }

    }

    /**
     * This method can be used to finish the overall sync process like the file sync process etc.
     */
    private void serviceSyncFinished() {

        if (currSyncData == null) return;

        ServiceProviderSyncResult syncResult = new ServiceProviderSyncResult(currSyncData.completedSyncResults);
        MeinJenaEventbus.getInstance().post(new ServiceSyncCompletedEvent(syncResult));

        // Clearing this ends the run, and only after this does syncServices accept a new request.
        currSyncData = null;

    }

    private void updateSyncState(ServiceSyncState state, AbstractService service) {

        // Callbacks that arrive outside a run started through syncServices are ignored.
        if (isSyncing() == false) return;
        if (currSyncData == null) return;

        currSyncData.updateSyncState(state, service);

    }



    // ---------------------------------------------------------------------------------------------
    // Various Event Methods

    /**
     * Whenever the shop sync has finished, we will make sure to sync the services, too.
     */
    private void handleShopSyncFinishedEvent() {

        // update the current data.
        updateDataAfterSync();

        // sync all services.
        syncAllServices();

    }

    /**
     * Calls the appropriate user logout method.
     */
    private void userDidLogout() {
        Collection<AbstractService> allItems = services.values();
        for (AbstractService s : allItems) {
            s.userDidLogout();
        }
    }

    /**
     * Updates the service data after a sync by refreshing all service information.
     */
    private void updateDataAfterSync() {
        updateServiceInformation();
    }

    /**
     * Refreshes all ServiceInformation objects. Simply sets them new in each corresponding service.
     */
    private void updateServiceInformation() {

        // This local list shadows the services field, so inside the loop the name refers to
        // ServiceInformation entries.
        List<ServiceInformation> services = ServiceInformationManager.getInstance().getAllServiceInformation();
        for (ServiceInformation service : services) {

            String identifierString = service.getServiceIdentifier();
            ServiceIdentifier identifier = null;

            try {
                // getIdentifier maps unknown names to UNKNOWN. A null name throws inside it and is
                // caught here, which leaves identifier null.
                identifier = ServiceIdentifier.getIdentifier(identifierString);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            if (identifier == null) {
                TDLog.e("Unable to find Service for identifier string: " + identifierString);
                continue;
            }

            // UNKNOWN has no stored service, so its entries are logged and skipped. The lookup
            // also triggers initialize.
            AbstractService syncService = serviceForIdentifier(identifier);
            if (syncService == null) {
                TDLog.e("Unable to find Service for identifier: " + identifierString);
                continue;
            }

            syncService.setServiceInformation(service);

        }

    }



    // ---------------------------------------------------------------------------------------------
    // ServiceSyncListener Handling

    @Override
    public void dataSyncStarted(AbstractService service) {

        // store the data.
        updateSyncState(ServiceSyncState.DidStartDataSync, service);

    }

    /**
     * A failed data sync does not stop the run. The error is only forwarded, and the next service
     * starts anyway.
     */
    @Override
    public void dataSyncFinished(AbstractService service, Error error) {

        // store the data.
        updateSyncState(ServiceSyncState.DidFinishDataSync, service);


        // forward finished effect.
        MeinJenaEventbus.getInstance().post(new ServiceDataSyncFinishedEvent(service.getServiceInformation(), error));

        // continue or finish the sync.
        continueOrFinishSyncServices();

    }

    @Override
    public void fileSyncStarted(AbstractService service) {

        // store the data.
        updateSyncState(ServiceSyncState.DidStartFileSync, service);

    }

    /**
     * Finishing a file sync does not end the run. The run ends only through syncCompleted or after
     * the data phase.
     */
    @Override
    public void fileSyncFinished(AbstractService service, Error error) {

        // store the data.
        updateSyncState(ServiceSyncState.DidFinishFileSync, service);

        // forward finished effect.
        MeinJenaEventbus.getInstance().post(new ServiceFileSyncFinishedEvent(service.getServiceInformation(), error));

    }

    /**
     * Every service reports completion here. The one whose report makes syncCompleted true closes
     * the whole run.
     */
    @Override
    public void syncCompleted(AbstractService service, boolean hasError, Error error) {

        // store the data.
        updateSyncState(ServiceSyncState.DidFinishSync, service);

        // check, if this is the last service to finish sync.
        if (currSyncData == null) return;
        if (currSyncData.syncCompleted()) {

            // seems so! finish the sync.
            serviceSyncFinished();

        }

    }



    // ---------------------------------------------------------------------------------------------
    // Various Events Handlers


    /**
     * Handle the on shop sync finished event.
     */
    public void onEvent(final OnShopSyncingEvent event) {

        // Only events other than SYNC_BEGAN lead to a service sync. The work is posted to the main
        // looper so it runs after the current event dispatch returns. mContext is already set,
        // because registration happens in setup.
        if (event == OnShopSyncingEvent.SYNC_BEGAN) return;

        // handle the event in a later iteration of the main thread.
        Handler mainThreadHandler = new Handler(mContext.getMainLooper());
        mainThreadHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                handleShopSyncFinishedEvent();
            }
        });

    }

    public void onEvent(final OnUserLogoutEvent event) {
        // Failed logouts leave the services untouched.
        if (event.isSuccessful() == false) return;
        userDidLogout();
    }

    public void onEvent(final ServiceLogoutEvent event) {
        if (event.isSuccess() == false) return;
        // Cookies are cleared only for an SJGPP logout, but service information is refreshed after
        // every successful service logout.
        if (event.getServiceIdentifier() == ServiceIdentifier.SJGPP) {
            // Reset all cookies if sjgpp service has logged out.
            CookieHelper.removeCookies();
        }

        // update service information after the service has been logged out.
        updateServiceInformation();

    }

    /**
     * Informs all services that the application became active.
     */
    public void onEvent(final ApplicationEvent event) {
        // All other application events are ignored.
        if (ApplicationEvent.APPLICATION_BECOME_ACTIVE.equals(event) == false) return;

        Collection<AbstractService> allItems = services.values();
        for (AbstractService s : allItems) {
            s.applicationDidBecomeActive();
        }
    }



}
