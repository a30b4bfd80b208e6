// Stand-in for the Tencent COS SDK (outside code): an upload task. A background thread copies the source file
// into the bucket's local folder; progress, states and the result reach the listeners through the main Looper,
// always posted, so listeners set just after upload() returns still get every state and the result.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class COSXMLUploadTask {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CosXmlService service;
    private final String bucket;
    private final String cosPath;
    private final String srcPath;
    private final CosXmlRequest request;
    private volatile boolean canceled;

    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile TransferStateListener stateListener;
    // touched on the main thread only: events waiting for their listener
    private final List<TransferState> pendingStates = new ArrayList<>();
    private boolean hasResult;
    private CosXmlResult pendingResult;
    private CosXmlClientException pendingError;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        this.request = new CosXmlRequest(bucket, cosPath);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        main.post(this::flush);
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
        main.post(this::flush);
    }

    /** stops the copy; the task then reports CANCELED and a failure (nothing once it has finished) */
    public void cancel() {
        canceled = true;
    }

    void start() {
        postState(TransferState.WAITING);
        Thread worker = new Thread(this::copy, "cos-upload");
        worker.setDaemon(true);
        worker.start();
    }

    private void copy() {
        File part = null;
        try {
            if (canceled) {
                finishCanceled(null);
                return;
            }
            postState(TransferState.IN_PROGRESS);
            if (service == null) {
                throw new CosXmlClientException("no CosXmlService");
            }
            service.checkCredentials();
            File src = srcPath == null ? null : new File(srcPath);
            if (src == null || !src.isFile()) {
                throw new CosXmlClientException("source file not found: " + srcPath);
            }
            File dest = service.objectFile(bucket, cosPath);
            File dir = dest.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new CosXmlClientException("cannot create " + dir);
            }
            part = new File(dir, dest.getName() + ".part");
            long total = src.length();
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while (!canceled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    postProgress(done, total);
                }
            }
            if (canceled) {
                finishCanceled(part);
                return;
            }
            if ((dest.exists() && !dest.delete()) || !part.renameTo(dest)) {
                throw new CosXmlClientException("cannot write " + dest);
            }
            String region = service.getConfig() == null ? null : service.getConfig().getRegion();
            postState(TransferState.COMPLETED);
            // The location here is the local file's path, where the COS SDK's result gives the
            // object's URL on the server.
            postResult(new CosXmlResult(bucket, region, cosPath, done, dest.getPath()), null);
        } catch (CosXmlClientException e) {
            fail(part, e);
        } catch (IOException | RuntimeException e) {
            fail(part, new CosXmlClientException(String.valueOf(e.getMessage()), e));
        }
    }

    private void finishCanceled(File part) {
        if (part != null) {
            part.delete();
        }
        postState(TransferState.CANCELED);
        postResult(null, new CosXmlClientException("upload canceled"));
    }

    private void fail(File part, CosXmlClientException e) {
        if (part != null) {
            part.delete();
        }
        postState(TransferState.FAILED);
        postResult(null, e);
    }

    private void postProgress(final long done, final long total) {
        main.post(() -> {
            CosXmlProgressListener l = progressListener;
            if (l != null) {
                l.onProgress(done, total);
            }
        });
    }

    private void postState(final TransferState state) {
        main.post(() -> {
            pendingStates.add(state);
            flush();
        });
    }

    private void postResult(final CosXmlResult result, final CosXmlClientException error) {
        main.post(() -> {
            hasResult = true;
            pendingResult = result;
            pendingError = error;
            flush();
        });
    }

    // main thread: hand waiting events to the listeners that are set
    private void flush() {
        TransferStateListener sl = stateListener;
        while (sl != null && !pendingStates.isEmpty()) {
            sl.onStateChanged(pendingStates.remove(0));
        }
        CosXmlResultListener rl = resultListener;
        if (rl != null && hasResult) {
            hasResult = false;
            if (pendingError == null) {
                rl.onSuccess(request, pendingResult);
            } else {
                // The service exception is always null in this stub, since no server answers; the
                // COS SDK passes a CosXmlServiceException when the server rejects the request.
                rl.onFail(request, pendingError, null);
            }
        }
    }
}
