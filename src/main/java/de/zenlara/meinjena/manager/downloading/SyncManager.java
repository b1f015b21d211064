/*
 * Keeps the local database in step with the server through a single "main sync". A sync is started
 * by an event-bus event (the app becoming active, or the internet connecting) or by a direct call,
 * and sends a request carrying the stored last-sync timestamp. The network layer reports the
 * result through finished() or requestWasCancelledByNetworkLayer(). A successful response is
 * written in one database transaction on the database executor, then the user and the new
 * timestamp are saved. On the main thread an update event is then posted, stale files are removed
 * and asset downloads begin. The volatile isSyncingWithServer flag blocks overlapping syncs: it is
 * set before the request is queued and cleared on save, failure, error, cancellation or
 * inactivity.
 */
package de.zenlara.meinjena.manager.downloading;

import android.content.Context;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.error.Error.Code;
import de.zenlara.meinjena.events.ApplicationEvent;
import de.zenlara.meinjena.events.NetworkEvent;
import de.zenlara.meinjena.events.OnDatabaseUpdatedEvent;
import de.zenlara.meinjena.events.OnMainSyncingEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.HandyTicketManager;
import de.zenlara.meinjena.manager.RealEstateOfferManager;
import de.zenlara.meinjena.manager.UserManager;
import de.zenlara.meinjena.manager.core.CoreManager;
import de.zenlara.meinjena.model.internal.DownloadAsset;
import de.zenlara.meinjena.model.middleware.entities.BathReservation;
import de.zenlara.meinjena.model.middleware.entities.CityArea;
import de.zenlara.meinjena.model.middleware.entities.CollectionCalendarStreet;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;
import de.zenlara.meinjena.model.middleware.entities.EmergencyNumber;
import de.zenlara.meinjena.model.middleware.entities.HandyTicket;
import de.zenlara.meinjena.model.middleware.entities.HorizontalRealEstateOfferSortInformation;
import de.zenlara.meinjena.model.middleware.entities.HtmlContent;
import de.zenlara.meinjena.model.middleware.entities.Image;
import de.zenlara.meinjena.model.middleware.entities.NewsArticle;
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer;
import de.zenlara.meinjena.model.middleware.entities.User;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;
import de.zenlara.meinjena.model.middleware.helper.MainSyncResponseDataWrapper;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.NetworkController;
import de.zenlara.meinjena.network.NetworkRequestAPIType;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.requests.MainSyncNetworkRequest;
import de.zenlara.meinjena.util.FileHelper;
import de.zenlara.meinjena.util.FilePathHelper;
import de.zenlara.meinjena.util.MeinJenaExecutors;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SyncManager extends AbstractSyncManager implements APIController.APIControllerCompletionListener{
	
	/**
	 * Single shared instance, created on the first getInstance call with the context given then;
	 * contexts passed on later calls are ignored.
	 */
	private static SyncManager INSTANCE = null;
	
	private NetworkController networkController=null;
	

	/**
	 * Read and written from the caller's thread, the database executor and the main thread, so
	 * volatile makes each write visible to the others.
	 */
	private volatile boolean isSyncingWithServer=false;
	
	/**
	 * Registering here means the onEvent handlers receive application and network events for as
	 * long as the singleton lives.
	 */
	protected SyncManager(Context context) {
		super(context);
		 this.networkController=NetworkController.getInstance(context);
		 MeinJenaEventbus.getInstance().register(this);
	}
	
	public static SyncManager getInstance(Context context) {
		if (null == INSTANCE) {
			INSTANCE = new SyncManager(context);
		}
		return INSTANCE;
	}

	/** isSyncingWithServer stores wether the app is currently syncing. It should only be directly changed setIsSyncingWithServer().
	 * @param isSyncingWithServer 
	 */
	private void setIsSyncingWithServer(boolean isSyncingWithServer){
		// Every call posts an event, even when the value does not change, so listeners may see
		// repeated SYNC_BEGAN or SYNC_FINISHED.
		this.isSyncingWithServer=isSyncingWithServer;
		TDLog.i("Set isSyncingWithServer to "+isSyncingWithServer);
		if(isSyncingWithServer){
			MeinJenaEventbus.getInstance().post(OnMainSyncingEvent.SYNC_BEGAN);
		}else{
			MeinJenaEventbus.getInstance().post(OnMainSyncingEvent.SYNC_FINISHED);
		}
	}
	
	/** returns true if we are currently syncing with server
	 * @return
	 */
	public boolean isSyncingWithServer(){
		return this.isSyncingWithServer;
	}
	
	//**** begin Eventbus Event handling ****
	
	/** called by the Eventbus
	 * @param event
	 */
	public void onEvent(ApplicationEvent event){
		TDLog.i("onApplicationEvent: "+event);
		// startSyncing drops the Error returned by syncWithServer, so a missing connection or an
		// already running sync simply results in no new sync here.
		switch (event) {
		case APPLICATION_BECOME_ACTIVE:
			startSyncing();
			break;
		case APPLICATION_BECOME_INACTIVE:
			//if we become inactive, send a cancel request for the mainsync
			TDLog.i("Application become inactive, cancelling SyncMain");
			this.networkController.cancelRequestsOfType(NetworkRequestAPIType.SyncMain);
			// Writing the field directly rather than through setIsSyncingWithServer clears the
			// flag without posting SYNC_FINISHED.
			this.isSyncingWithServer=false;
			break;
		default:
			break;
		}
	}

	/** called by the Eventbus
	 * @param event
	 */
	public void onEvent(NetworkEvent event){
		TDLog.i("onNetworkEvent: "+event);
		
		//sync on going online
		if(NetworkEvent.ON_INTERNET_CONNECTED.equals(event)){
			syncOnOnline();
		}
	}
	
	//**** end Eventbus Event handling ****
	
	
	
	/** reads last sync date from persistence.
	 * @return
	 */
	@Override
	protected Date getLastSyncDate() {
		// With no stored timestamp the epoch date is returned, so syncOnOnline sees a gap of
		// decades and syncs, and the request carries the date 1970-01-01 as its last-update date.
		Date zeroDate = new Date(0);
		return getUserDataManager().getDate("lastUpdateTimestamp", zeroDate);
	}

	@Override
	protected void saveLastSyncDate(Date date) {
		// The date saved here is read back by getLastSyncDate for the next request, so both must
		// use the same key.
		getUserDataManager().saveDate("lastUpdateTimestamp", date);
	}

	@Override
	protected void removeLastSyncDate() {
		getUserDataManager().remove("lastUpdateTimestamp");
	}

	/**
	 * this method syncs with server if the last successful sync is older than five minutes.
	 */
	private void syncOnOnline(){
		// Checked before the time gap so a running sync is never doubled, whatever the stored date
		// says.
		if(isSyncingWithServer()){
			TDLog.i("Skipping sync after onOnline. Syncing already.");
			return;
		}
		Date now = new Date();
		Date lastSyncDate = this.getLastSyncDate();
		if(lastSyncDate != null){
			long timeInMSSinceLastSync = now.getTime() - lastSyncDate.getTime();
			// 300000 ms is five minutes: a sync 4 minutes ago gives 240000 and is skipped, one 6
			// minutes ago gives 360000 and syncs; a stored date in the future gives a negative gap
			// and is also skipped.
			if(timeInMSSinceLastSync<300000L){
				TDLog.i("Skipping sync after onOnline. Minimum delay has not passed.");
				return;
			}
		}
		TDLog.i("Syncing after onOnline.");
		startSyncing();
	}
	

	/** starts syncing
	 */
	public void startSyncing(){
		this.syncWithServer();
	}


	/** starts the main sync; returns an error if there is no connection or a sync is already running
	 * @return
	 */

	@Override
	public Error syncWithServer() {
		// The connection is checked before the flag, so with no network the caller gets
		// BadInternetConnectionError even while a sync is running.
		if(!NetworkingHelper.haveNetworkConnection(getContext())){
			TDLog.i("Can't sync: no internet connection available");
			return Error.createNetworkError(Code.BadInternetConnectionError, getContext().getString(R.string.error_bad_connection));
		}

		if(isSyncingWithServer()){
			TDLog.i("Already syncing with server..");
			// This case returns InternalError with an empty message, so callers must tell it apart
			// by its code.
			return Error.createNetworkError(Code.InternalError, "");
		}


		//set this flag to true to avoid repeated syncs
		this.setIsSyncingWithServer(true);

		// The flag is already set at this point, so a second call arriving before the request is
		// queued is rejected; the subscribe has no subscriber and the OnSubscribe never completes,
		// so the result only arrives through the listener callbacks.
		Observable sync = createSyncObject();
		sync.subscribeOn(MeinJenaExecutors.getMeinJenaAsynchrounousExecutor())
		.subscribe();
		// An Error built with the no-argument constructor stands for a successful start.
		return new Error();
	}

	/**
	 * The last sync date is read when the observable is subscribed, on the asynchronous executor,
	 * and this manager is passed as listener so the API controller calls finished or
	 * requestWasCancelledByNetworkLayer.
	 */
	private Observable createSyncObject() {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				
				//get the synclastupdate date
				final SyncManager manager = SyncManager.this;
				final Date date = manager.getLastSyncDate();
				
				//enqueue main sync with the lastupdate date
				APIController.Companion.getInstance(getContext()).syncMain(manager, date,getLocale(),getDisplayDensity());
			}
		});
	}
	
	@Override
	protected String getLocale() {
		// Only delegates to the superclass; the value travels with the sync request and to the
		// asset download manager.
		return super.getLocale();
	}

	@Override
	protected String getDisplayDensity() {
		return super.getDisplayDensity();
	}
	
	

	//**** begin requestComplete handling ****
	
	/** saves the response of a finished main sync request to the database.
	 * @param mainSyncNetworkRequest
	 */
	public void handleMainSyncNetworkRequest(final MainSyncNetworkRequest mainSyncNetworkRequest){
		TDLog.i("handleMainSyncNetworkRequest");
		final MainSyncResponseDataWrapper mainSyncResponseDataWrapper = mainSyncNetworkRequest.getMainSyncResponseDataWrapper();
		// A null wrapper is only logged; the first getter call inside the transaction then throws,
		// which leads to the catch block and aborts the transaction.
		if(mainSyncResponseDataWrapper==null){
			TDLog.e("received empty mainSyncResponseDataWrapper");
		}
		
		
        // Taken once here so the database work below uses this CoreManager instance on the
        // executor thread.
        final CoreManager coreManager=getCoreManager();
        //begin creating a new observable
        Observable<Void> dbObservable = Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				try{
					// All inserts and deletes share one transaction so that a failure part way
					// leaves the earlier data in place.
					coreManager.beginDatabaseTransaction();
					//update objects
					//each array in the mainsyncobject gets inserted/updated or deleted
					
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getNewsArticles());
					// For each entity type the new or changed rows are written first and the
					// deleted uids removed after, so a uid that appears in both lists ends up
					// deleted.
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedNewsArticleUids(), NewsArticle.class);
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getCulturalEvents());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedCulturalEventUids(), CulturalEvent.class);
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getCulturalEventLocations());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedCulturalEventLocationUids(), CulturalEventLocation.class);
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getImages());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedImageUids(), Image.class);
					

					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getHtmlContent());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedHtmlContentUids(), HtmlContent.class);
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getRealEstateOffers());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedRealEstateOfferUids(), RealEstateOffer.class);
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getCollectionCalendarStreets());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedCollectionCalendarStreetUids(), CollectionCalendarStreet.class);
					
					//vreos
					List<String> REOSortInformationUids = RealEstateOfferManager.getInstance().getExistingHorizontalRealEstateOfferSortInformationUids();
					// Sort information is not synced as a delta: every existing uid is removed
					// before the response list is inserted, so the table is replaced by the
					// server's list.
					coreManager.removeMeinJenaEntities(REOSortInformationUids, HorizontalRealEstateOfferSortInformation.class);
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getHorizontalREOSortInformation());
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getCityAreas());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedCityAreaUids(), CityArea.class);
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getEmergencyNumbers());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedEmergencyNumberUids(), EmergencyNumber.class);
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getBathReservations());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedBathReservationUids(), BathReservation.class);
					
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getServices());
					coreManager.removeMeinJenaEntities(mainSyncResponseDataWrapper.getDeletedServiceUids(), ServiceInformation.class);

					HandyTicketManager handyTicketManager = HandyTicketManager.Companion.getInstance(SyncManager.this.getContext());
					List<String> handyTickets = handyTicketManager.getExistingHandyTicketUids();
					// Handy tickets are replaced the same way, all existing rows removed and then
					// the response list inserted, and the transaction is committed right after
					// this.
					coreManager.removeMeinJenaEntities(handyTickets, HandyTicket.class);
					coreManager.insertOrUpdate(mainSyncResponseDataWrapper.getHandyTickets());
					
					//commit all db operations
					coreManager.endDatabaseTransaction();
					
					//USER
					//including a user in the mainsync response updates the entity in persistence
					User mainSyncUser = mainSyncResponseDataWrapper.getUser();

					// The user is saved after the commit, outside the transaction, and is passed
					// through even when the response holds none.
					final UserManager userManager = UserManager.Companion.getInstance(getContext());
					userManager.saveMeinJenaUser(mainSyncUser);
					
					
					//************* our main sync transaction has completed successfully, update last update timestamp in persistence ****************
					Date lastUpdateDate=mainSyncResponseDataWrapper.getLastUpdateTimestamp();
					// The server-supplied timestamp is saved only after the commit and the user
					// save, so if either throws the old date stays and the next sync asks for the
					// same changes again.
					saveLastSyncDate(lastUpdateDate);
					
					// After onCompleted the finally block still runs on the database executor,
					// clearing the flag and posting SYNC_FINISHED from that thread.
					subscriber.onCompleted();
				}catch (Exception e) {
					TDLog.e(e.getMessage());
					e.printStackTrace();
					// onError is signalled before the transaction is aborted, and a second time if
					// the abort itself throws.
					subscriber.onError(e);
					try {
						//abort transaction if something failed
						coreManager.abortDatabaseTransaction();
					} catch (Exception e2) {
						e2.printStackTrace();
						subscriber.onError(e2);
					}
				}
				finally {
					//we are completly finished
					//set this flag so future tries to sync will work
					setIsSyncingWithServer(false);					
				}
			}
			
		});
        //execute our observable above while obvserving changes on that source through the subscriber
        dbObservable.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {

			@Override
			public void onCompleted() {
				// observeOn puts this on the main thread; the database event goes out first, and
				// file removal runs before downloads so it reads the DownloadAsset rows as they
				// stand after this sync.
				TDLog.i("Syncing completed");
				
				//notify others like viewcontrollers that the database has changed
				sendDatabaseUpdatedEvent();
				
				removeOldFiles();
				
				//download necessary files
				SyncAssetsDownloadManager.getInstance(getContext(), getLocale()).downloadNecessaryFiles();
				
				
			}

			@Override
			public void onError(Throwable e) {
				// Only logged; the flag was already cleared in the finally block and no database
				// event is posted.
				TDLog.e("Error while syncing:\n"+e.getMessage());
			}

			@Override
			public void onNext(Void arg0) {
			}
        });
	};

	
	@Override
	public void finished(AbstractNetworkRequest request, boolean success,
			Error error) {
		TDLog.i("requestDidFinish");
		// The request's own error decides the branch, not the success parameter; only a failed
		// main sync clears the flag, other failed request types are just logged.
		if(request.hasError()){
			TDLog.e("received Request with error");
			TDLog.e(request.getError().toString());
			if(request instanceof MainSyncNetworkRequest){
				setIsSyncingWithServer(false);	
				TDLog.i(error.toString());
			}
			return;
		}else{
			// The flag stays set here; handleMainSyncNetworkRequest clears it when the database
			// work ends, successfully or not.
			if(request instanceof MainSyncNetworkRequest){
				TDLog.i("handling MainSyncNetworkRequest");
				//start the saving process on the database executor
				this.handleMainSyncNetworkRequest((MainSyncNetworkRequest)request);
			}
		}		
	}

	//**** end requestComplete handling ****
	
	/**
	 * called if a request is cancelled without beeing executed.
	 */
	@Override
	public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) {
		// A main sync cancelled before it ran would otherwise leave the flag set and block every
		// later sync.
		if(request instanceof MainSyncNetworkRequest){
			setIsSyncingWithServer(false);	
			TDLog.i(request.getError()!=null ? request.getError().toString() : "error");
		}
	}
	
	
	private void sendDatabaseUpdatedEvent(){
		// Lets screens reload their data once the sync transaction has committed.
		MeinJenaEventbus.getInstance().post(new OnDatabaseUpdatedEvent());
	}
	
	/** to check and delete old files.
	 * 
	 */
	private void removeOldFiles(){
		// Any failure is logged and swallowed, so cleanup problems never reach the sync
		// subscriber.
		try {
			//all files on disk
			File directory = FilePathHelper.getDocumentsDirectory(getContext());
			Collection<File>filesOnDisk=new ArrayList<File>();
			FileHelper.getAllFilesInDirectory(directory, filesOnDisk);
			
			//all files in database (last downloaded)
			
			Collection<DownloadAsset>downloadAssetsInDatabase = CoreManager.getInstance().queryForAll(DownloadAsset.class);
			
			TDLog.i("Old file removal: Found "+filesOnDisk.size()+" files on disk. Found "+downloadAssetsInDatabase.size()+" downloadAssets in database.");

			
			List<File> fileList = new ArrayList<File>();
			for (DownloadAsset downloadAsset : downloadAssetsInDatabase) {
				// Each stored asset name becomes a File for FileHelper.removeFiles, which takes
				// the disk listing and this list and returns how many files it removed.
				fileList.add(new File(downloadAsset.getFileName()));
			}
			int cntRemoved = FileHelper.removeFiles(filesOnDisk, fileList);			
			TDLog.i("Old file removal: Removed "+cntRemoved+" old files from disk.");
		} catch (Exception e) {
			TDLog.e("Old file removal: couldn't remove old files files");
			e.printStackTrace();
		}
		 
	}
}
