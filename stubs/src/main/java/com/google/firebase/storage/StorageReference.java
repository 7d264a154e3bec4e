// Stand-in for the unserved firebase-storage library: an object path in a bucket folder; uploads and downloads are file copies, metadata a .metadata.properties sidecar.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StorageReference {
    private static final ScheduledExecutorService TRANSFERS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "storage-transfer");
        thread.setDaemon(true);
        return thread;
    });
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) throw new IllegalArgumentException("childName cannot be null or empty");
        StringBuilder joined = new StringBuilder();
        for (String part : (path + "/" + pathString).split("/")) {
            if (part.isEmpty()) continue;
            if (joined.length() > 0) joined.append('/');
            joined.append(part);
        }
        return new StorageReference(storage, joined.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, new StorageMetadata.Builder().build());
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        // As on a network, the transfer runs on its own thread and takes a moment: the caller has
        // attached its listeners and kept the task before it completes.
        TRANSFERS.schedule(() -> upload(task, uri, metadata), 100, TimeUnit.MILLISECONDS);
        return task;
    }

    private void upload(UploadTask task, Uri uri, StorageMetadata metadata) {
        File target = file();
        try {
            // Only file uris are read here; the public putFile also accepts content uris, which
            // fail here as an upload error.
            if (!"file".equals(uri.getScheme())) throw new IOException("Not a file uri: " + uri);
            target.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Properties props = new Properties();
            props.putAll(metadata.customMetadata);
            try (OutputStream out = new FileOutputStream(target.getPath() + ".metadata.properties")) {
                props.store(out, null);
            }
            long size = target.length();
            task.complete(new UploadTask.TaskSnapshot(size, size));
        } catch (IOException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, "Upload failed: " + path, e));
        }
    }

    public FileDownloadTask getFile(File destinationFile) {
        // The copy runs on the calling thread, so the returned task is already complete; the
        // public getFile transfers in the background.
        FileDownloadTask task = new FileDownloadTask();
        File source = file();
        if (!source.isFile()) {
            task.fail(notFound());
            return task;
        }
        try {
            File parent = destinationFile.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            Files.copy(source.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            long size = destinationFile.length();
            task.complete(new FileDownloadTask.TaskSnapshot(size, size));
        } catch (IOException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, "Download failed: " + path, e));
        }
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        File source = file();
        // Resolves to a local file uri, where the public getDownloadUrl gives an https url.
        return source.isFile() ? Tasks.forResult(Uri.fromFile(source)) : Tasks.forException(notFound());
    }

    private File file() {
        return new File(storage.folder(), path);
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + path, null);
    }
}
