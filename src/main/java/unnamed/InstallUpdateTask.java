package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.velvefen.raydrop.MainActivity;

import java.io.File;

// installUpdate: hands a downloaded package to the system installer. Replies "missing" when the file
// is gone, "permission_required" while the app may not install packages (opening that setting when
// asked to), else the result of starting the installer ("opened" or "no_app").
public final class InstallUpdateTask implements Runnable {
    public final MainActivity activity;
    public final String path;
    public final boolean requestPermission;
    public final MethodResult reply;

    public InstallUpdateTask(MainActivity activity, String path, boolean requestPermission, MethodResult reply) {
        this.activity = activity;
        this.path = path;
        this.requestPermission = requestPermission;
        this.reply = reply;
    }

    @Override
    public void run() {
        File file = new File(path);
        if (!file.isFile()) {
            activity.mainHandler.post(() -> reply.success("missing"));
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            activity.mainHandler.post(() -> {
                if (requestPermission) {
                    activity.launchIntent(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
                }
                reply.success("permission_required");
            });
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".clipboard.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.mainHandler.post(() -> reply.success(activity.launchIntent(intent)));
    }
}
