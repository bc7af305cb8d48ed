/*
 * Shows a one-time rate dialog with ok, not-now and close actions. maybeShow checks that the rate
 * flag in shared preferences is unset and the network is connected. If both hold, it shows the
 * dialog, sets the flag on a background task and logs rate_show, so later checks return false. Ok
 * opens the market listing for the app's own package, not-now opens a feedback email and close
 * only dismisses; each logs its own event. The dialog field lets the shared click listener dismiss
 * whichever dialog is current.
 */
package com.bralerix.plugin.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.tracking.Tracker;
import com.common.util.NetworkUtils;
import com.common.util.PackageUtils;
import com.common.util.PrefsUtils;
import com.bralerix.plugin.R;
import com.bralerix.plugin.manager.App;

public class RateDialog {

    /**
     * Preferences from the context given to the constructor. The static check reads the
     * preferences of its own context argument instead.
     */
    private SharedPreferences prefs;
    private Dialog dialog;

    public RateDialog(Context c) {
        this.prefs = PrefsUtils.getPrefs(c);
    }

    private Dialog createDialog(Context c) {
        // Assigned to the field here as well as returned, so the click listener built below
        // dismisses this very dialog.
        dialog = new Dialog(c, 2131624114);
        LayoutInflater inflater = LayoutInflater.from(c);
        View view = inflater.inflate(2131427395, null);
        dialog.setContentView(view);

        View okBtn = view.findViewById(R.id.rate_ok);
        TextView title = view.findViewById(R.id.rate_title);
        TextView desc = view.findViewById(R.id.rate_desc);
        TextView notBtn = view.findViewById(R.id.rate_not_now);
        View closeButton = view.findViewById(R.id.rate_close);

        title.setText(2131558550);
        desc.setText(2131558549);
        notBtn.setText(2131558548);

        // One listener serves all three buttons and tells them apart by view id.
        View.OnClickListener onClickListener = createClickListener();
        okBtn.setOnClickListener(onClickListener);
        notBtn.setOnClickListener(onClickListener);
        closeButton.setOnClickListener(onClickListener);

        return dialog;
    }

    private void showDialog(Context c, DialogInterface.OnDismissListener onDismissListener) {
        // An earlier dialog is dismissed before the field is replaced, so this instance keeps at
        // most one of its dialogs on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = createDialog(c);
        // Touching outside does not close it, but back still cancels, which logs rate_cancel. The
        // caller's dismiss listener runs on every dismissal, including button taps and cancel.
        dialog.setCanceledOnTouchOutside(false);
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Tracker.log(App.getContext(), "rate_cancel");
            }
        });
        dialog.show();
    }

    public boolean maybeShow(Context c, DialogInterface.OnDismissListener onDismissListener) {
        if (shouldShow()) {
            showDialog(c, onDismissListener);
            // The flag is set right after showing, whichever button is tapped later, so the dialog
            // shows at most once for this preferences store.
            markRated();
            Tracker.log(c, "rate_show");
            return true;
        }
        return false;
    }

    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids other than the three buttons fall through to the empty default.
                switch (v.getId()) {
                    case R.id.rate_ok:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Tracker.log(App.getContext(), "rate_ok");
                        // Opens the store page for this app's own package name, tagged with a
                        // source label.
                        PackageUtils.openMarket(App.getContext(), App.getContext().getPackageName(), "OEMThemeDownload_theme_rate");
                        break;
                    case R.id.rate_not_now:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Tracker.log(App.getContext(), "rate_not");
                        // Not now sends the user to a feedback email instead of the market.
                        sendFeedbackEmail();
                        break;
                    case R.id.rate_close:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Tracker.log(App.getContext(), "rate_close");
                        break;
                    default:
                }
            }
        };
    }

    public boolean shouldShow() {
        // Both conditions must hold: the flag is unset (it defaults to false) and the device is
        // connected. With no network the dialog is held back without setting the flag, so it can
        // still appear later.
        return !prefs.getBoolean("com.kikatech.theme.shared.preference.key.RATE", false) && NetworkUtils.isConnected(App.getContext());
    }

    /**
     * Static form for callers without an instance. It reads the preferences of c but checks
     * connectivity through App's context.
     */
    public static boolean shouldShowFor(Context c) {
        return !PrefsUtils.getPrefs(c).getBoolean("com.kikatech.theme.shared.preference.key.RATE", false) && NetworkUtils.isConnected(App.getContext());
    }

    private void markRated() {
        App.execute(new Runnable() {
            @Override
            public void run() {
                prefs.edit().putBoolean("com.kikatech.theme.shared.preference.key.RATE", true).commit();
            }
        });
    }

    /**
     * Builds a mailto SENDTO intent with the subject Feedback and an empty body. NEW_TASK is
     * needed because the activity is started from the application context, not from an activity.
     */
    private void sendFeedbackEmail() {
        try {
            Uri uri = Uri.parse("mailto:support@mail.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            App.getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(App.getContext(), "There is no email client in your app!", Toast.LENGTH_SHORT).show();
        }
    }
}
