// Stand-in for the support library's fragment transaction: wraps an
// android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class o {

    private final FragmentTransaction transaction;

    o(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces the fragments in the container. */
    public o b(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Adds the fragment to the container under a tag. */
    public o a(int containerId, Fragment fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    public o a(String backStackName) {
        transaction.addToBackStack(backStackName);
        return this;
    }

    /** Commits the transaction. */
    public int b() {
        return transaction.commit();
    }
}
