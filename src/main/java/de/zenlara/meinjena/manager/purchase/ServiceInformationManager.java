/*
 * Reads ServiceInformation rows through the DAO that CoreManager provides for that class. It
 * offers them as a plain list, as an Observable run on the database executor, and as a lookup by
 * service identifier, and it also returns the stored uids. Every read goes through a raw SELECT
 * over the whole table. A query exception yields a shared empty list, so a failed read looks the
 * same as an empty table.
 */
package de.zenlara.meinjena.manager.purchase;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.manager.AbstractManager;
import de.zenlara.meinjena.manager.core.CoreManager;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;
import de.zenlara.meinjena.service.ServiceProvider;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Manager for handling all things around the {@link ServiceInformation} entities
 */
public class ServiceInformationManager extends AbstractManager {
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ServiceInformationManager INSTANCE;
	
	private ServiceInformationManager() {
	}
	
	
	
	public static ServiceInformationManager getInstance() {
		if (ServiceInformationManager.INSTANCE == null) {
			ServiceInformationManager.INSTANCE = new ServiceInformationManager();
		}
		return ServiceInformationManager.INSTANCE;
	}
	
	
	public List<String> getExistingServiceUids() {
		// Passes the table name and this class's DAO to the uid lookup inherited from
		// AbstractManager.
		return getExistingUids(serviceInformationTableWithAbbr(), serviceInformationDao());
	}
	
	
	/**
	 * One shared list returned for every failed query, so all callers that get it hold the same
	 * object.
	 */
	private static final List<ServiceInformation> EMPTY = new ArrayList<ServiceInformation>(0);
	
	
	
	/**
	 * Any exception from the query, including a NullPointerException when dao is null, is
	 * swallowed and EMPTY is returned.
	 */
	public List<ServiceInformation> getAllServiceInformationFromDao(IDaoService<ServiceInformation, String> dao) {
		final String query = "SELECT * FROM " + serviceInformationTableWithAbbr();
		List<ServiceInformation> result;
		try {
			result = dao.getObjectsByRawQuery(query);
		} catch (Exception e) {
			result = EMPTY;
		}
		
		return result;
	}
	
	public List<ServiceInformation> getAllServiceInformation() {
		return getAllServiceInformationFromDao(serviceInformationDao());
	}
	
	public Observable<List<ServiceInformation>> getAllServiceInformationThreaded() {
		// Nothing runs until subscription; subscribeOn then moves the read onto the database
		// executor.
		return Observable.create(new Observable.OnSubscribe<List<ServiceInformation>>() {
			@Override
			public void call(Subscriber<? super List<ServiceInformation>> subscriber) {
				try {
					// Query failures are already turned into an empty list, so onError is reached
					// only by exceptions from obtaining the DAO or from onNext.
					subscriber.onNext(getAllServiceInformation());
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
	}
	
	/**
	 * Matches the enum constant's name against the stored string exactly, returns the first match,
	 * and returns null when none matches.
	 */
	public ServiceInformation getServiceInformationForIdentifier(ServiceProvider.ServiceIdentifier identifier) {
		for (ServiceInformation serviceInformation : getAllServiceInformation()) {
			if (identifier.name().equals(serviceInformation.getServiceIdentifier())) {
				return serviceInformation;
			}
		}
		return null;
	}
	
	private IDaoService<ServiceInformation, String> serviceInformationDao() {
		return CoreManager.getInstance().getDaoServiceByClass(ServiceInformation.class);
	}
}
