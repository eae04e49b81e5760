package com.selvoza.golf.common.bean.domain.image;

import java.io.Serializable;

/**
 * Pixel size of a stored image or video snapshot.
 */
public class ImageMeta implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The sizes the server renders an image in; the constant name is the size part of the image
     * URL.
     */
    public enum SizeType {
        _120x120,
        _300x300,
        _640x960,
        _720x1280,
        _1080x1920;

        /** The pixel count of the size: width times height, as the name tells (_640x960 is 614400). */
        public int getMaxArea() {
            String[] widthHeight = name().substring(1).split("x");
            return Integer.parseInt(widthHeight[0]) * Integer.parseInt(widthHeight[1]);
        }
    }

    private int width;

    private int height;

    public ImageMeta(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
