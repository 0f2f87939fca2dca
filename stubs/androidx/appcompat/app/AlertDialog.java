/*
 * Builds a bare framework Dialog whose whole content is the given view, without the alert frame
 * AndroidX puts around it.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Stand-in for AndroidX AlertDialog: a framework Dialog showing the view given to its Builder. */
public class AlertDialog extends Dialog {
    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
