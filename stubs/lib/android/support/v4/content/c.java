// Stand-in for the support library's permission check (ContextCompat under a short name): hands on
// to Context.checkPermission for this process.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class c {

    public static int b(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
