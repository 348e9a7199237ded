// Stand-in for the support library's DialogFragment: a Fragment without a view that shows the
// Dialog made by onCreateDialog(Bundle) once it has started.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {

    private Dialog dialog;

    /** Makes the dialog this fragment shows. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    /** Adds this fragment under the tag, which shows its dialog. */
    public void show(FragmentManager manager, String tag) {
        manager.fragmentManager.beginTransaction().add(this, tag).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Made and shown once; the library's dialog is also hidden in onStop.
        if (dialog == null) {
            dialog = onCreateDialog(null);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
