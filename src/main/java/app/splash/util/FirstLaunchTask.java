/*
 * AsyncTask whose doInBackground makes the blocking ApiClient POST to "first_launch" on a worker
 * thread, as ApiClient requires. Both callbacks run on that same thread and only log, and
 * onPostExecute receives null.
 */
package app.splash.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Tells the apps server, once, that the app was installed: execute(appName) posts the app's name
 * and package. The outcome is only logged.
 */
public class FirstLaunchTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public FirstLaunchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        // Only appName[0] is read, so execute needs at least one argument. Uri.encode
        // percent-encodes each value: "My App" becomes "My%20App".
        String params = "app_name=" + Uri.encode(appName[0]) + "&package=" + Uri.encode(context.getPackageName());
        ApiClient.request(params, "first_launch", true, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(int code, String body) {
                Log.i("FirstLaunchTask", "Sent first launch: " + code);
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e("FirstLaunchTask", "First launch not sent: " + code + " " + message);
            }
        });
        return null;
    }
}
