// Stand-in for the support library's DialogFragment, under the renamed name the app's files use. It
// is the platform's DialogFragment, with the renamed members handing on to the platform's own.
package android.support.v4.b;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public class k extends DialogFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    /** onCreateDialog. */
    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** setStyle. */
    public void a(int style, int theme) {
        setStyle(style, theme);
    }

    /** getArguments. */
    public Bundle i() {
        return getArguments();
    }

    /** setArguments. */
    public void g(Bundle args) {
        setArguments(args);
    }

    /** getString. */
    public String a(int resId) {
        return getString(resId);
    }

    /** getActivity. */
    public Activity j() {
        return getActivity();
    }

    /** getResources. */
    public Resources k() {
        return getResources();
    }

    /** The loader manager. */
    public y p() {
        return new y(getLoaderManager());
    }

    /** getDialog. */
    public Dialog b() {
        return getDialog();
    }

    /** startActivity. */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** dismiss. */
    public void a() {
        dismiss();
    }
}
