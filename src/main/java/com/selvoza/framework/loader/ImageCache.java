package com.selvoza.framework.loader;

/** Where the image loader keeps the file of an image url. */
public final class ImageCache {

    public static final ImageCache INSTANCE = new ImageCache();
    public static final ImageCache instance = INSTANCE;

    private ImageCache() {
    }

    /** The path of the url's cache file, whether or not it has been downloaded yet. */
    public String getCachePath(String url) {
        return Downloader.imageDownloader.getDiskCache().fileFor(url).getAbsolutePath();
    }

    public String getFilePath(String url) {
        return getCachePath(url);
    }

    public String getCacheFilePath(String url) {
        return getCachePath(url);
    }
}
