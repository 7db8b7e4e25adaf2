// Stand-in for com.google.android.gms.wallet.AutoResolveHelper from Google Pay
// (com.google.android.gms:play-services-wallet, not served by Maven Central).
//
// When the task completes, the activity's onActivityResult is called on the main thread with
// requestCode: RESULT_OK and an intent holding the PaymentData when the task yielded one, else
// RESULT_CANCELED and no intent.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {

    private AutoResolveHelper() {}

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(completed -> {
            Object result = completed.isSuccessful() ? completed.getResult() : null;
            if (result instanceof PaymentData) {
                Intent data = new Intent().putExtra(PaymentData.EXTRA_JSON, ((PaymentData) result).toJson());
                deliver(activity, requestCode, Activity.RESULT_OK, data);
            } else {
                deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            }
        });
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't deliver the payment result", e);
        }
    }
}
