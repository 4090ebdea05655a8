/*
 * Keeps the instant-messaging login account and token, and a missed-call counter for each join id,
 * in preferences through SpUtils. getLoginInfo returns a LoginInfo only when both account and
 * token are non-empty. Clearing writes empty strings instead of removing keys, and these read back
 * as no login.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimLoginCache {

    public static LoginInfo getLoginInfo(Context context) {
        String account = SpUtils.getValue(context, "nim_account", "");
        String token = SpUtils.getValue( context, "nim_token", "");
        Log.i("NimCache", "account is " + account);
        // Logs only whether the token is present, never its value.
        Log.i("NimCache", "token is " + (TextUtils.isEmpty(token) ? "empty" : "set"));
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    public static void clearNimLoginInfo(Context context) {
        SpUtils.putValue(context, "nim_account", "");
        SpUtils.putValue(context, "nim_token", "");
    }

    public static void saveNimLoginInfo(Context context, LoginInfo loginInfo) {
        // A null loginInfo throws NullPointerException before anything is written.
        SpUtils.putValue(context, "nim_account", loginInfo.getAccount());
        SpUtils.putValue(context, "nim_token", loginInfo.getToken());
    }

    /**
     * Each joinId has its own key, with counts starting from 0; for example, a stored 2 becomes 3.
     */
    public static void addMissingCall(Context context, String joinId) {
        int missCall = SpUtils.getValue(context, "nim_missing_call_" + joinId, 0);
        missCall++;
        SpUtils.putValue( context, "nim_missing_call_" + joinId, missCall);
    }

    public static void clearMissingCall(Context context, String joinId) {
        SpUtils.putValue( context, "nim_missing_call_" + joinId, 0);
    }

    public static int getMissingCall(Context context, String joinId) {
        int missCall = SpUtils.getValue( context, "nim_missing_call_" + joinId, 0);
        Log.i("NimCache", "getMissingCall "+ joinId + " is : " + missCall);
        return missCall;
    }
}
