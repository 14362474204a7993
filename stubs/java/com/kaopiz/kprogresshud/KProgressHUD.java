/*
 * Stand-in for the KProgressHUD library (not served by any registry here): the members that the
 * app calls, shown as a plain progress dialog. See stubs/ in the README.
 */
package com.kaopiz.kprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private boolean cancellable;
    private ProgressDialog dialog;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        // This is ignored here; KProgressHUD dims the window behind the HUD by this amount.
        return this;
    }

    /** Shows the dialog; called on the UI thread. */
    public KProgressHUD show() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(cancellable);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
