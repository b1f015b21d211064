package de.zenlara.meinjena.service;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;

import java.util.ArrayList;
import java.util.List;

class ServiceProviderSyncData
{


    // ---------------------------------------------------------------------------------------------
    // Fields.

    List<ServiceInformation> syncServices;

    int currSynchedServiceIndex;

    ArrayList<ServiceSyncResult> finishedDataSyncResults;

    ArrayList<ServiceSyncResult> completedSyncResults;

    ServiceSyncResult currSyncData;



    // ---------------------------------------------------------------------------------------------
    // Initializers.

    ServiceProviderSyncData() {

        syncServices = new ArrayList<>();
        currSynchedServiceIndex = -1;
        currSyncData = null;
        finishedDataSyncResults = new ArrayList<>();
        completedSyncResults = new ArrayList<>();

    }


    // ---------------------------------------------------------------------------------------------
    // Internal Helper Methods for this Data


    boolean dataSyncCompleted() {
        return syncServices.size() == finishedDataSyncResults.size();
    }

    boolean hasIncompleteDataSyncs() {
        return !dataSyncCompleted();
    }

    boolean syncCompleted() {
        return syncServices.size() == completedSyncResults.size();
    }

    boolean hasIncompleteSyncs() {
        return !syncCompleted();
    }

    /**
     * Goes ahead and tries to get the next service to sync. If there is any, prepares a new sync result
     * for it. if there is no ServiceInformation left to process, this will return nil.
     */
    AbstractService nextServiceToSync() {

        currSynchedServiceIndex += 1;

        AbstractService syncService = currSynchingService();

        // prepare data for the next sync service.
        if (syncService != null) {

            currSyncData = new ServiceSyncResult(syncService.getServiceInformation());

        }

        return syncService;

    }

    /**
     * @return the currently sync-ing ServiceInformation pointed to by the index currSynchedServiceIndex. Will return nil
     * if the currSynchedServiceIndex is -1 or >= syncServices.count.
     */
    ServiceInformation currSynchingServiceInfo() {

        // check, if we have gathered nothing yet.
        if (currSynchedServiceIndex == -1) return null;

        // check, if the service is out of range.
        if (currSynchedServiceIndex >= syncServices.size()) return null;

        // else return appropriate object.
        return syncServices.get(currSynchedServiceIndex);

    }

    /**
     * @return a corresponding service which should get sync-ed. this will pick the service with
     * index currSynchedServiceIndex. if the index is out of range, this will return nil.
     */
    AbstractService currSynchingService() {

        ServiceInformation syncServiceInformation = currSynchingServiceInfo();

        // check, if we don't have any service.
        if (syncServiceInformation == null) return null;

        AbstractService syncService = ServiceProvider.getInstance().serviceForIdentifier(syncServiceInformation.getIdentifier());

        // NOTE: make sure all services are up to date!
        if (syncService.getServiceInformation() == null) {
            syncService.setServiceInformation(syncServiceInformation);
        }

        return syncService;

    }

    /**
     * Sets the given state on the sync result of the given service and files the result into the categorized lists.
     */
    void updateSyncState(ServiceSyncState state, AbstractService service) {

        ServiceSyncResult syncResult = syncResultForService(service);

        // check, if there is any result. if not, we will have an invalid state.
        if (syncResult == null) {
            String identifier = service.getIdentifier().name();
            TDLog.w("Unable to find Service Sync result for service: " + identifier);
            return;
        }

        // now we can set the state.
        syncResult.setState(state);

        // NOTE: also add the result to the categorized lists.
        switch (state) {
            case DidFinishDataSync:
                finishedDataSyncResults.add(syncResult);
                break;
            case DidFinishSync:
                completedSyncResults.add(syncResult);
                break;
            default:
                break;
        }

    }

    /**
     * @return the first known sync result for the given identifier, or null.
     */
    ServiceSyncResult syncResultForServiceIdentifier(ServiceProvider.ServiceIdentifier identifier) {

        ArrayList<ServiceSyncResult> allSyncResults = new ArrayList<ServiceSyncResult>();
        if (currSyncData != null) {
            allSyncResults.add(currSyncData);
        }
        if (finishedDataSyncResults != null) {
            allSyncResults.addAll(finishedDataSyncResults);
        }
        if (completedSyncResults != null) {
            allSyncResults.addAll(completedSyncResults);
        }

        // find result with the given identifier.
        for (ServiceSyncResult syncResult : allSyncResults) {
            if (syncResult.getService().getIdentifier().equals(identifier) == false) continue;
            return syncResult;
        }

        return null;

    }

    /**
     * @return the sync result for the given service, or null.
     */
    ServiceSyncResult syncResultForService(AbstractService service) {

        if (service == null) return null;

        ServiceProvider.ServiceIdentifier identifier = service.getIdentifier();
        return syncResultForServiceIdentifier(identifier);

    }



}
