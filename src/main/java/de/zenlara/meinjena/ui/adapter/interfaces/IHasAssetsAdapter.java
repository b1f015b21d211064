package de.zenlara.meinjena.ui.adapter.interfaces;

public interface IHasAssetsAdapter {
    /**
     * Will be called if the uid of an asset (Image, etc) was downloaded to the cache successfully.
     * The implementing adapter can update his list or call his parent activity/fragment to update,
     * because the images were downloaded and are now available in the cache.
     *
     *
     * @param assetUid string containing the uid of the image
     */
    void onAssetUidDownloadedSuccessfully(String assetUid);
}
