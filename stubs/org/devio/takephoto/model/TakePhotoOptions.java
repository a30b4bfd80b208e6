// Stand-in for the takephoto library (outside code): picking settings (kept, not applied: the stand-in always uses the system picker).
package org.devio.takephoto.model;

public class TakePhotoOptions {
    private final boolean withOwnGallery;

    private TakePhotoOptions(Builder b) {
        withOwnGallery = b.withOwnGallery;
    }

    @Override
    public String toString() {
        return "withOwnGallery=" + withOwnGallery;
    }

    public static class Builder {
        private boolean withOwnGallery;

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            this.withOwnGallery = withOwnGallery;
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions(this);
        }
    }
}
