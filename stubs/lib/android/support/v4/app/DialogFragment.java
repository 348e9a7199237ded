// Stand-in for the support library's DialogFragment: a Fragment without a view that shows the
// Dialog made by c() once it has started.
package android.support.v4.app;

import android.app.Dialog;

public class DialogFragment extends Fragment {

    private Dialog dialog;

    /** Makes the dialog this fragment shows. */
    public Dialog c() {
        return new Dialog(getActivity());
    }

    /** Adds this fragment under the tag, which shows its dialog. */
    public void a(k fragmentManager, String tag) {
        fragmentManager.fragmentManager.beginTransaction().add(this, tag).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog == null) {
            dialog = c();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
