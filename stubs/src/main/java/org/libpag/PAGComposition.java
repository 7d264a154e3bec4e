// Stand-in for libpag's PAGComposition (native renderer): a square frame holding the layers.
package org.libpag;

public class PAGComposition extends PAGLayer {
    int width = 1080, height = 1080;

    public int width() { return width; }

    public int height() { return height; }
}
