// Stand-in for libpag's PAGFile (native renderer): the template file is not decoded; it plays as a slideshow of its image layers, one second each.
package org.libpag;

import java.io.File;

public class PAGFile extends PAGComposition {
    /** The most photos the slideshow picker hands in. */
    private static final int IMAGE_LAYERS = 10;
    final PAGImage[] images = new PAGImage[IMAGE_LAYERS];

    /** Null when the file can't be read, like the library. */
    public static PAGFile Load(String path) {
        if (path == null || !new File(path).isFile()) return null;
        PAGFile file = new PAGFile();
        file.duration = IMAGE_LAYERS * 1_000_000L;
        return file;
    }

    public int numImages() { return IMAGE_LAYERS; }

    public void replaceImage(int index, PAGImage image) {
        if (index >= 0 && index < IMAGE_LAYERS) images[index] = image;
    }
}
