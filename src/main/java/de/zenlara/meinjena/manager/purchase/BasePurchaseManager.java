/*
 * Declares the contract a purchase backend fulfils. It covers authorizing with a key and secret
 * code, naming its service, placing a purchase, and fetching attachments for purchases in given
 * states. The queries for purchases, products, product status and purchase counts return rx
 * Observables rather than plain values.
 */
package de.zenlara.meinjena.manager.purchase;

import de.zenlara.meinjena.manager.AbstractManager;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseProduct;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseProductStatus;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BasePurchase;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseTimedPurchase;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.TimedPurchaseState;

import java.util.List;

import rx.Observable;

/**
 * baseclass for all PurchaseManagers
 */
public abstract class BasePurchaseManager extends AbstractManager {
	
	protected BasePurchaseManager() {
	}
	
	/**
	 * Empty here, so a subclass that does not override it gets no setup step.
	 */
	protected void initBasePurchaseService() {
	
	}
	
	public abstract boolean authorize(String key, String secretcode);
	
	public abstract String getPurchaseServiceIdentifier();
	
	public abstract void downloadAttachmentsForAllPurchases(List<TimedPurchaseState> validUntilStates);
	
	
	/**
	 * The element type T is inferred at each call site, so the caller picks the concrete purchase
	 * subtype.
	 */
	public abstract <T extends BasePurchase> Observable<List<T>> getAllPurchases();
	
	public abstract <T extends BaseTimedPurchase> Observable<List<T>> getPurchasesWithState(
		TimedPurchaseState state);
	
	/**
	 * Unlike the query methods, this returns its result directly instead of through an Observable.
	 */
	public abstract BasePurchase purchase(BaseProduct product, String quantity, String additionalInfo);
	
	
	public abstract Observable<Integer> getNumberOfPurchasesWithState(TimedPurchaseState state);

	public abstract <T extends BaseProductStatus> Observable<T> getProductStatus(BaseProduct product);
	
	
	public abstract <T extends BaseProduct> Observable<List<T>> getAllProducts();
	
}
