// Stand-in for the Tencent COS SDK (outside code): the result of a finished upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    private final String bucket;
    private final String region;
    private final String key;
    private final long size;
    private final String location;

    public CosXmlResult(String bucket, String region, String key, long size, String location) {
        this.bucket = bucket;
        this.region = region;
        this.key = key;
        this.size = size;
        this.location = location;
    }

    public String printResult() {
        return "bucket=" + bucket + ", region=" + region + ", key=" + key + ", size=" + size
                + ", location=" + location;
    }
}
