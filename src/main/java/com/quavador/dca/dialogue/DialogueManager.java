/*
 * Fetches dialogue records for one device of the signed-in user. It builds a GET URL from the
 * current account's user id and the caller's product, device, seqId and count, and sends it with
 * the account's access token on the SDK's shared OkHttp client. The HTTP status and raw body, or
 * the IO failure, are forwarded to the DcaListener.
 */
package com.quavador.dca.dialogue;

import android.net.Uri;
import android.text.TextUtils;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DialogueManager {
    public Call queryDialogRecord(String deviceName, String productId, String seqId, int count,final DcaListener listener) {
        // The empty-string prefix turns the returned id into a String.
        String userId = ""+ AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();
        // Placeholders are swapped by plain text replacement. productId, deviceName and seqId go
        // through Uri.encode, while userId and count are inserted as is, e.g. count 20 gives
        // &count=20.
        String urlFormat = DcaConstants.API_PREFIX+"/dcas/v1/dialogueRecords?userId=%userId%" +
                "&productId=%productId%" +
                "&deviceName=%deviceName%" +
                "&seqId=%seqId%" +
                "&count=%count%";

        // without a seqId the whole seqId parameter is dropped from the url
        String url = urlFormat.replace("%userId%",userId)
                .replace("%productId%",Uri.encode(productId))
                .replace("%deviceName%", Uri.encode(deviceName))
                .replace(!TextUtils.isEmpty(seqId)?"%seqId%":"&seqId=%seqId%", !TextUtils.isEmpty(seqId)?Uri.encode(seqId):"")
                .replace("%count%",count+"");


        // The token is sent as the whole Authorization value, with no scheme prefix.
        Request request = new Request.Builder()
                .addHeader("Authorization",accessToken)
                .url(url)
                .build();

        Log.d("DialogueManager", "queryDialogRecord url : "+url);

        Call call = DcaSdk.getHttpClient().newCall(request);
        // enqueue returns at once. The callbacks run later on an OkHttp worker thread, so listener
        // code must switch threads before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("DialogueManager", ""+e.getMessage());
                if(listener != null){
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("DialogueManager", "onResponse " +response);
                // Every status, including error codes, reaches onResult, and the caller judges
                // success from the code.
                int code = response.code();
                Log.d("DialogueManager", "response.code()=="+code);

                // string() reads the whole body and closes it, so the text is kept in a local for
                // both the log and the listener.
                String body = response.body().string();
                Log.d("DialogueManager", "body : "+body);

                if(listener!=null){
                    listener.onResult(code,body);
                }
            }
        });

        // The returned Call lets the caller cancel the request.
        return call;
    }
}
