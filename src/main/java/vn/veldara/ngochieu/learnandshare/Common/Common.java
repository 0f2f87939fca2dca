/*
 * Holds app-wide helpers: the signed-in user as static state, a connectivity check made before
 * network work, and today's date as text for stamping new records.
 */
package vn.veldara.ngochieu.learnandshare.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vn.veldara.ngochieu.learnandshare.Model.User;

public class Common {
    /**
     * The signed-in user. Its phone number is the user id. The sign-in screen sets it.
     */
    public static User currentUser;

    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when no network is active, so the null test makes
        // that case false instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String currenDate() {
        // Gives a two-digit day and month and a four-digit year, separated by slashes, in the
        // device's default locale, taken when the call is made.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }
}
