// Stand-in for the support library's AlertDialog: its Builder hands on to
// android.app.AlertDialog.Builder; list items put into the builder's params P are applied when the
// dialog is built.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    /** The list items of the dialog and their click listener. */
    public static class AlertParams {
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
    }

    public static class Builder {

        public final AlertParams P = new AlertParams();
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** Sets the title. */
        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Sets the message. */
        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Sets the positive button. */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Builds the dialog. */
        public android.app.AlertDialog create() {
            // Only the items and their listener are read from P; title, message and button go
            // straight to the platform builder, whereas the support library keeps all of them in
            // P.
            if (P.mItems != null) {
                builder.setItems(P.mItems, P.mOnClickListener);
            }
            return builder.create();
        }

        /** Builds and shows the dialog. */
        public android.app.AlertDialog show() {
            android.app.AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
