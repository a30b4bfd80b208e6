// Stand-in for the takephoto library (outside code): a picked image.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** file path of the picked image */
    public String getOriginalPath() {
        return originalPath;
    }
}
