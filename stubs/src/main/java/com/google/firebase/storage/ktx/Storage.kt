// Stand-in for the unserved firebase-storage-ktx library: destructuring of an upload snapshot.
package com.google.firebase.storage.ktx

import com.google.firebase.storage.UploadTask

operator fun UploadTask.TaskSnapshot.component1() = bytesTransferred

operator fun UploadTask.TaskSnapshot.component2() = totalByteCount
