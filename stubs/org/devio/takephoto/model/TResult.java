// Stand-in for the takephoto library (outside code): the outcome of a pick.
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    /** the picked image, null when the pick failed */
    public TImage getImage() {
        return image;
    }
}
