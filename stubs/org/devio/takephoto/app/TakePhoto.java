// Stand-in for the takephoto library (outside code): what a TakePhotoActivity can be asked to do.
package org.devio.takephoto.app;

import android.net.Uri;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TakePhotoOptions;

public interface TakePhoto {
    void setTakePhotoOptions(TakePhotoOptions options);

    /** picks an image from the gallery; the stand-in does not crop, outUri is not written */
    void onPickFromGalleryWithCrop(Uri outUri, CropOptions options);
}
