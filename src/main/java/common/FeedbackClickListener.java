package common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evsanor.dravino.android.core.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import app.injection.AppContext;

/**
 * "Yes" of the "send us feedback with the logs?" question (the More screen): opens the mail apps'
 * chooser with a feedback message whose text carries the app's recent log (its own logcat lines),
 * under the same subject and device line as Navigator.open (the "No" answer, without the log).
 */
public final class FeedbackClickListener implements DialogInterface.OnClickListener {
    /** How many of the latest log lines go into the message. */
    private static final int LOG_LINES = 500;

    public final Context context;

    public FeedbackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String appName = AppContext.getInstance().getAppConfiguration().appName;
        String version = "";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            version = name != null ? name : "";
        } catch (PackageManager.NameNotFoundException ignored) {
            // The app's own package is always there.
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " " + version);
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + appName + " " + version + ", " + Build.MANUFACTURER + " "
                + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n\n" + readLog());
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The app's latest log lines (an app reads only its own); empty when the log can't be read. */
    private static String readLog() {
        StringBuilder log = new StringBuilder();
        try {
            Process process = new ProcessBuilder("logcat", "-d", "-t", String.valueOf(LOG_LINES),
                    "--pid=" + android.os.Process.myPid()).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            Logger.error("FeedbackClickListener", e);
        }
        return log.toString();
    }
}
