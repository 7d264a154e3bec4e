/*
 * One adapter object serves as the callback for several unrelated listener interfaces. Each
 * implementation casts the stored target to the type it expects and forwards the call to it.
 * Corner sizes become relative to a rectangle, and a future completer goes to a repeating-request
 * helper. Storage success reaches a listener, a provided native component is stored, and activity
 * results reach the login fragment. Task outcomes are copied into a completion source, and two
 * config caches are combined and then activated.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.graphics.RectF;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.q_2;
import com.google.firebase.storage.t_2;

import configstore.ConfigSnapshot;

import continuations.ActivateContinuation;

import corner.CornerValue;
import corner.RelativeCornerValue;

import crashlytics.NativeComponent;
import crashlytics.NativeComponentProxy;

import executors.SharedExecutors;

import inject.DeferredValue;
import inject.ValueProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import locket.live.ui.login.email.LoginEmailFragment;
import locket.live.ui.photo.PhotoCallbacks;

import remoteconfig.ConfigManager;

import shapes.ShapeGeometry;

public final class TargetCallbackDispatcher implements CallbackToFutureAdapter.Resolver, com.google.android.material.shape.b.b_2, DeferredValue.Handler, Continuation, SuccessContinuation, t_2.a_2, PhotoCallbacks.Listener, ActivityResultCallback {
    /**
     * The target's runtime type must match the interface method that is called on this instance;
     * otherwise the cast in that method throws ClassCastException.
     */
    public final Object a;

    public TargetCallbackDispatcher(Object obj) {
        this.a = obj;
    }

    /**
     * Turns a corner value into a fraction of the bounds' shorter side: a measure of 20 on a
     * 100x50 rectangle gives 20 / 50 = 0.4. Values that are already relative pass through
     * unchanged. A zero-width or zero-height rectangle makes the float division yield infinity or
     * NaN instead of throwing.
     */
    @Override // com.google.android.material.shape.b.b_2
    public final CornerValue a(CornerValue cornerValue) {
        RectF bounds = (RectF) this.a;
        RectF sharedRect = ShapeGeometry.tempRect;
        return cornerValue instanceof RelativeCornerValue ? (RelativeCornerValue) cornerValue
                : new RelativeCornerValue(cornerValue.measure(bounds) / Math.min(bounds.width(), bounds.height()));
    }

    /**
     * CallbackToFutureAdapter uses the returned value only as the future's debug tag.
     */
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return WaitForRepeatingRequestStart.a((WaitForRepeatingRequestStart) this.a, completer);
    }

    /**
     * r_2.c.b runs with the task before the listener receives the result, so that call comes first
     * on each success delivery.
     */
    @Override // com.google.firebase.storage.t_2.a_2
    public final void b(Object obj, q_2.a_2 result) {
        q_2 storageTask = (q_2) this.a;
        OnSuccessListener listener = (OnSuccessListener) obj;
        HashMap<Integer, HashSet<Integer>> transitions = q_2.j;
        storageTask.getClass();
        com.google.firebase.storage.r_2.c.b(storageTask);
        listener.onSuccess(result);
    }

    /**
     * The cast fails if the provider yields anything other than a NativeComponent.
     */
    @Override // inject.DeferredValue.Handler
    public final void d(ValueProvider provider) {
        NativeComponentProxy proxy = (NativeComponentProxy) this.a;
        proxy.getClass();
        Log.isLoggable("FirebaseCrashlytics", 3);
        proxy.component.set((NativeComponent) provider.get());
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        LoginEmailFragment.onChooseResult((LoginEmailFragment) this.a, (ActivityResult) obj);
    }

    /**
     * A success sets the result, and a failure that carries an exception sets that exception. A
     * task with neither, such as a cancelled one, leaves the source untouched. The trySet calls
     * return false instead of throwing when the source is already complete, so a later outcome is
     * dropped. The method always returns null.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.a;
        ExecutorService executorService = SharedExecutors.executor;
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
            return null;
        } else if (task.getException() == null) {
            return null;
        } else {
            taskCompletionSource.trySetException(task.getException());
            return null;
        }
    }

    /**
     * The input is ignored. Both cache tasks are read, whenAllComplete waits for them to finish
     * whether they succeed or fail, and the activation continuation then runs on the manager's
     * executor.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        ConfigManager configManager = (ConfigManager) this.a;
        Task<ConfigSnapshot> fetchedTask = configManager.fetchedCache.get();
        Task<ConfigSnapshot> activeTask = configManager.activeCache.get();
        return Tasks.whenAllComplete(fetchedTask, activeTask).continueWithTask(configManager.executor, new ActivateContinuation(configManager, fetchedTask, activeTask));
    }
}
