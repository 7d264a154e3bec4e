package tasks

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * A task left open until a sign-in finishes; FacebookSignInListener kind 0 completes it.
 */
class PendingCompletion(val completionSource: TaskCompletionSource<Void?> = TaskCompletionSource())
