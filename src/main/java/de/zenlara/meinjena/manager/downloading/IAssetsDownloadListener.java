package de.zenlara.meinjena.manager.downloading;

public interface IAssetsDownloadListener {
  /**
   * will be called when the download of all assets is complete.
   */
  public void onAllAssetsDownloaded();

  /**
   * will be called when the a percent update is there.
   * @param percentComplete the percent they got downloaded.
   * @param downloadCount the download files.
   */
  public void onAssetsDownloadProgress(int percentComplete, int downloadCount);

  /**
   * will be called when the download is canceled.
   */
  public void onAllAssetsCanceled();
}
