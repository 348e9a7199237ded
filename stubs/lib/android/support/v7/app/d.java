// Stand-in for the support library's AlertDialog under a short name: its builder d.a hands on to
// android.app.AlertDialog.Builder; list items put into field a are applied when the dialog is built.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d {

    /** The list items of the dialog and their click listener. */
    public static class AlertParams {
        public CharSequence[] v;
        public DialogInterface.OnClickListener x;
    }

    public static class a {

        public final AlertParams a = new AlertParams();
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Sets the title. */
        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Sets the message. */
        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Sets the positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Builds the dialog. */
        public AlertDialog a() {
            if (a.v != null) {
                builder.setItems(a.v, a.x);
            }
            return builder.create();
        }

        /** Builds and shows the dialog. */
        public AlertDialog b() {
            AlertDialog dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
