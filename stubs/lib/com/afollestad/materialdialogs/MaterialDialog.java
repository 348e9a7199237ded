// Stand-in for the material dialogs library's dialog and builder: an AlertDialog with a title,
// a list of items or a text field, and positive / negative buttons.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

/**
 * The library's MaterialDialog is a plain Dialog with its own layout; this one is a platform
 * AlertDialog, so the list, text field and buttons take the platform alert look.
 */
public class MaterialDialog extends AlertDialog {

    MaterialDialog(Context context) {
        super(context);
    }

    /**
     * The library's list callback also gets the item view and text, and its input callback gets
     * the dialog; here they get only the dialog and position, and only the text.
     */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, int which);
    }

    public interface InputCallback {
        void onInput(CharSequence input);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private CharSequence[] items;
        private ListCallback listCallback;
        private String positiveText;
        private String negativeText;
        private String inputHint;
        private String inputPrefill;
        private InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder items(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder positiveText(String text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(String text) {
            negativeText = text;
            return this;
        }

        public Builder input(String hint, String prefill, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        // Builds and shows the dialog. An item click calls the list callback, then closes the
        // dialog, as the library does by default; the positive button hands the text field's text
        // to the input callback.
        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    listCallback.onSelection(dialog, position);
                    dialog.dismiss();
                });
                dialog.setView(list);
            }
            final EditText input = inputCallback != null ? new EditText(context) : null;
            if (input != null) {
                input.setHint(inputHint);
                input.setText(inputPrefill);
                dialog.setView(input);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, (dialogInterface, which) -> {
                    if (input != null) {
                        inputCallback.onInput(input.getText());
                    }
                });
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, (OnClickListener) null);
            }
            dialog.show();
            return dialog;
        }
    }
}
