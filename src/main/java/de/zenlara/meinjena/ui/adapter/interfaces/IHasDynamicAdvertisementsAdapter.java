package de.zenlara.meinjena.ui.adapter.interfaces;

public interface IHasDynamicAdvertisementsAdapter {

    /**
     * Will be called if an advertisement was cached successfully.
     * The implementing adapter can update his list or call his parent activity/fragment to update,
     * because the image itself was downloaded and is now available as a local file.
     *
     *
     * @param adUid string containing the uid of the advertisement
     * @param imageOriginalWidth the original width of the advertisement image. Do not send upscaled sizes
     * @param imageOriginalHeight the original height of the advertisement image. Do not send upscaled sizes
     * @param position the position to where the item should be scrolled to after loading the advertisement in the adapter
     */
    void onAdvertisementCachedEvent(String adUid, int imageOriginalWidth, int imageOriginalHeight, int position);
}
