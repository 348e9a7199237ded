// Stand-in for the support library's ContextCompat under a short name: permission check and
// drawables, handed on to the Context.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Drawable a(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }
}
