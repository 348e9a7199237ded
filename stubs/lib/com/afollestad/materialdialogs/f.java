// Stand-in for the material dialogs library's confirm builder: an AlertDialog with a title, a
// standard question and OK / Cancel buttons; OK calls the positive callback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

public final class f {

    public interface i {
        void a();
    }

    public static class a {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private i positiveCallback;

        public a(Context context) {
            this.context = context;
        }

        public a a(CharSequence title) {
            this.title = title;
            return this;
        }

        // the standard content text
        public a b() {
            content = "Are you sure?";
            return this;
        }

        // the standard positive text
        public a c() {
            positiveText = context.getText(android.R.string.ok);
            return this;
        }

        // the standard negative text
        public a d() {
            negativeText = context.getText(android.R.string.cancel);
            return this;
        }

        public a a(i callback) {
            positiveCallback = callback;
            return this;
        }

        public AlertDialog f() {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(positiveText, (dialog, which) -> {
                        if (positiveCallback != null) {
                            positiveCallback.a();
                        }
                    })
                    .setNegativeButton(negativeText, null)
                    .show();
        }
    }
}
