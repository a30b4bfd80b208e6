// Stand-in for the Tencent COS SDK (outside code): the service a TransferManager uploads through. Here a bucket is the local
// folder <filesDir>/cos/<bucket>, and an object is the file <cosPath> inside it.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.io.IOException;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /** fails unless the credentials are valid now */
    public void checkCredentials() throws CosXmlClientException {
        if (credentialProvider == null) {
            throw new CosXmlClientException("no credentials");
        }
        if (!credentialProvider.isValid(System.currentTimeMillis() / 1000)) {
            throw new CosXmlClientException("credentials are not valid now");
        }
    }

    /** the local file that stands for object cosPath of the bucket */
    public File objectFile(String bucket, String cosPath) throws CosXmlClientException {
        if (context == null) {
            throw new CosXmlClientException("no Context");
        }
        if (bucket == null || bucket.isEmpty() || bucket.contains("/") || bucket.startsWith(".")) {
            throw new CosXmlClientException("invalid bucket: " + bucket);
        }
        String key = cosPath == null ? "" : cosPath.replaceFirst("^/+", "");
        File root = new File(new File(context.getFilesDir(), "cos"), bucket);
        File file = new File(root, key);
        try {
            if (key.isEmpty() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                throw new CosXmlClientException("invalid cosPath: " + cosPath);
            }
        } catch (IOException e) {
            throw new CosXmlClientException("invalid cosPath: " + cosPath, e);
        }
        return file;
    }
}
