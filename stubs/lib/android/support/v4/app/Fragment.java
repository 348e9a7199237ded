// Stand-in for the support library's Fragment: an android.app.Fragment whose short names hand on
// to the platform's view building, lifecycle hooks, arguments and accessors.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.e;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    /** The arguments given to e(Bundle). */
    public Bundle q;

    /** The target fragment. */
    public Fragment G;

    /** Builds this fragment's view; onCreateView hands on to it. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    /** The host activity. */
    public e j() {
        return (e) getActivity();
    }

    public Context i() {
        return getContext();
    }

    public Resources k() {
        return getResources();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void e(Bundle arguments) {
        setArguments(arguments);
        q = arguments;
    }

    public boolean n() {
        return isVisible();
    }

    public void b(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** Called from onStart. */
    public void d() {
    }

    /** Called from onResume. */
    public void p() {
    }

    /** Called from onPause. */
    public void q() {
    }

    /** Called from onStop. */
    public void e() {
    }

    /** Called from onLowMemory. */
    public void r() {
    }

    /** Called from onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
        super.onStart();
        d();
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }

    @Override
    public void onPause() {
        super.onPause();
        q();
    }

    @Override
    public void onStop() {
        super.onStop();
        e();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        r();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(requestCode, resultCode, data);
    }
}
