// Stand-in for the HeiPermission library: only the members this app calls.
package hei.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {

    private static final int RC_PERM = 123;

    private CheckPermListener listener;
    private int rationale;

    public interface CheckPermListener {
        void superPermission();
    }

    /**
     * Calls back at once when every permission is held; else asks the platform and calls back
     * once all are granted. On a refusal it shows the rationale text (resString).
     */
    public void checkPermission(CheckPermListener listener, int resString, String... perms) {
        List<String> missing = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            listener.superPermission();
            return;
        }
        this.listener = listener;
        this.rationale = resString;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), RC_PERM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERM || listener == null) {
            return;
        }
        CheckPermListener pending = listener;
        listener = null;
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, rationale, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        pending.superPermission();
    }
}
