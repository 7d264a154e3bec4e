// Stand-in for the unserved firebase-storage library: buckets are folders under -Dlocket.storage.dir (else java.io.tmpdir/locket-storage).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        // Each call makes a new instance here, unlike Firebase, which caches one instance per app
        // and bucket.
        return new FirebaseStorage("default");
    }

    public static FirebaseStorage getInstance(String url) {
        String bucket = url.startsWith("gs://") ? url.substring(5) : url;
        while (bucket.endsWith("/")) bucket = bucket.substring(0, bucket.length() - 1);
        if (bucket.isEmpty() || bucket.contains("/")) throw new IllegalArgumentException("Invalid bucket url: " + url);
        return new FirebaseStorage(bucket);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File folder() {
        String dir = System.getProperty("locket.storage.dir");
        File root = dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "locket-storage");
        return new File(root, bucket);
    }
}
