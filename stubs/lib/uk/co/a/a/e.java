// Stand-in for the showcase hints library's sequence: shows its hints one after another, each a
// dialog below its target view with the text and a dismiss button, once per id.
package uk.co.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class e {

    // told as each hint is dismissed
    public interface a {
        void a();
    }

    public i d = new i();
    public a e;
    private final Activity activity;
    private final String id;
    private final List<View> targets = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final List<String> dismissTexts = new ArrayList<>();

    public e(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    public void a(View target, String text, String dismissText) {
        targets.add(target);
        texts.add(text);
        dismissTexts.add(dismissText);
    }

    public void a() {
        SharedPreferences shown = activity.getSharedPreferences("showcase_hints", Context.MODE_PRIVATE);
        if (shown.getBoolean(id, false)) {
            return;
        }
        // Unlike the library, which records how far a sequence got as each hint is dismissed and
        // resumes there, this marks the whole id shown before the first hint appears; hints
        // skipped while the activity finishes never return.
        shown.edit().putBoolean(id, true).apply();
        show(0);
    }

    private void show(final int index) {
        if (index >= targets.size()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(texts.get(index))
                    .setPositiveButton(dismissTexts.get(index), null)
                    .setOnDismissListener(dialogInterface -> {
                        if (e != null) {
                            e.a();
                        }
                        show(index + 1);
                    })
                    .create();
            View target = targets.get(index);
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            params.y = location[1] + target.getHeight()
                    + (int) (d.i * activity.getResources().getDisplayMetrics().density);
            dialog.show();
        }, d.b);
    }
}
