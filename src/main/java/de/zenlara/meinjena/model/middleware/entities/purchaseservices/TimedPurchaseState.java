package de.zenlara.meinjena.model.middleware.entities.purchaseservices;

/**
 * This enumeration represents the different possible states of a purchased product.
 */
public enum TimedPurchaseState {
        invalid,
        pending,
        inProgress,
        expired,
        refunded
}
