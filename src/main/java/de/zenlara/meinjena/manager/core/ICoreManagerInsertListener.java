/*
 * Callback notified with the item when an operation on it succeeds, or with the item and its error
 * when it fails.
 */
package de.zenlara.meinjena.manager.core;

public interface ICoreManagerInsertListener <T> {
  void onSuccess(T item);

  void onError(T item, Throwable e);
}
