// Stand-in for the takephoto library (outside code): an Activity that picks an image through the system's
// pick intent and reports takeSuccess (with the image's file path), takeCancel or takeFail.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends Activity {
    private static final String TAG = "TakePhotoActivity";
    private static final int REQUEST_PICK = 0x5051;
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto() {
                @Override
                public void setTakePhotoOptions(TakePhotoOptions options) {
                    // The options are only logged and never kept, so they change nothing in this
                    // stub; the takephoto library keeps them for the picks that follow.
                    Log.d(TAG, "options " + options);
                }

                @Override
                public void onPickFromGalleryWithCrop(Uri outUri, CropOptions options) {
                    // outUri and options go unread, so takeSuccess gets the picked original file,
                    // where the takephoto library first crops it into outUri.
                    Intent pick = new Intent(Intent.ACTION_PICK);
                    pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    try {
                        startActivityForResult(pick, REQUEST_PICK);
                    } catch (RuntimeException e) {
                        takeFail(new TResult(null), "cannot open the gallery: " + e.getMessage());
                    }
                }
            };
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode == RESULT_CANCELED) {
            takeCancel();
        } else if (resultCode != RESULT_OK || uri == null) {
            takeFail(new TResult(null), "pick failed: resultCode=" + resultCode + ", uri=" + uri);
        } else {
            try {
                takeSuccess(new TResult(new TImage(pathOf(uri))));
            } catch (IOException | RuntimeException e) {
                takeFail(new TResult(null), "cannot read " + uri + ": " + e.getMessage());
            }
        }
    }

    public void takeSuccess(TResult result) {
        Log.d(TAG, "takeSuccess " + result.getImage().getOriginalPath());
    }

    public void takeFail(TResult result, String msg) {
        Log.d(TAG, "takeFail " + msg);
    }

    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }

    // file:// -> its path; content:// -> the MediaStore DATA column; else a copy in the cache dir
    private String pathOf(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String path = null;
            try (Cursor c = getContentResolver().query(uri,
                    new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) {
                    path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
            } catch (RuntimeException e) {
                Log.d(TAG, "no DATA column for " + uri + ": " + e);
            }
            if (path != null && !path.isEmpty()) {
                return path;
            }
        }
        File copy = new File(getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("no stream");
            }
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            copy.delete();
            throw e;
        }
        return copy.getPath();
    }
}
