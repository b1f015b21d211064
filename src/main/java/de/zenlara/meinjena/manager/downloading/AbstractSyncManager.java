package de.zenlara.meinjena.manager.downloading;

import android.content.Context;

import de.zenlara.meinjena.manager.core.CoreManager;
import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.util.DensityHelper;
import de.zenlara.meinjena.util.LocaleHelper;

import java.util.Date;

/**
 * An abstract sync manger for server.
 */
public abstract class AbstractSyncManager {

  private Context context;

  public AbstractSyncManager(Context context) {
    this.context = context;
  }

  /**
   * start a server sync and returns the error if needed.
   *
   * @return null if all is fine but otherwise the error.
   */
  protected abstract de.zenlara.meinjena.error.Error syncWithServer();

  /**
   * removes the last sync date.
   */
  protected abstract void removeLastSyncDate();

  /**
   * sets the last sync date.
   *
   * @param date date of the sync
   */
  protected abstract void saveLastSyncDate(Date date);

  /**
   * provides the date for the last sync / null if no sync was ever done
   *
   * @return date or null
   */
  protected abstract Date getLastSyncDate();

  /**
   * @return the current locale for the api.
   */
  protected String getLocale() {
    return LocaleHelper.getInstance().getLocaleForApi();
  }

  protected String getDisplayDensity() {
    return DensityHelper.getDensityStringForDevice(this.context);
  }

  /**
   * returns the manager instance for the current locale..
   *
   * @return CoreManager for the current app locale.
   */
  protected CoreManager getCoreManager() {
    return CoreManager.getInstance(getLocale());
  }

  protected UserDataManager getUserDataManager() {
    return UserDataManager.getInstance(context);
  }

  protected Context getContext() {
    return context;
  }
}
