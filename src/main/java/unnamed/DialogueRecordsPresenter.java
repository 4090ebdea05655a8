/*
 * Shows a device's dialogue history in a RecyclerView and keeps it current by polling. getData
 * pages backwards: it asks for 10 records older than the oldest shown entry and prepends them.
 * update fetches the newest 10 records and appends only those that come after the current last
 * message, then reschedules itself through a one-shot Timer every 5 seconds while the view is
 * non-null. Both paths turn each server record into MessageBean entries through the same
 * widget-type mapping, share the messages list and the lastSeqId cursor, and post every adapter or
 * view change through a Handler. The class also receives web view title and error callbacks for
 * the page.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavador.companionapp.module.device.adapter.DialogueRecordsAdapter;
import com.quavador.companionapp.module.device.entity.MessageBean;
import com.quavador.companionapp.module.device.entity.MusicBean;
import com.quavador.companionapp.module.device.entity.NewWeatherBean;
import com.quavador.companionapp.module.device.entity.WeatherBean;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.web.WebViewFragment;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogueRecordsPresenter extends BasePresenterImpl<DialogueRecordsContract.View2> implements WebViewFragment.WebViewFragmentListener, DialogueRecordsContract.Presenter {
    private DialogueRecordsAdapter adapter;
    private Handler uiHandler;
    private RecyclerView recyclerView;
    /**
     * This paging cursor is shared by getData and update. getData recomputes it from the oldest
     * message before each request, response parsing overwrites it with each record's seqId, and
     * scheduleUpdate resets it to empty.
     */
    private String lastSeqId = "";
    private Gson gson;
    /**
     * Backs the adapter in display order, oldest at index 0. getData inserts older pages at the
     * front and update appends newer entries at the end.
     */
    private List<MessageBean> messages;
    /**
     * Refers to the timer of the most recently scheduled poll. Each scheduleUpdate call replaces
     * it.
     */
    private Timer refreshTimer;
    private SwipeRefreshLayout swipeRefresh;
    private Activity activity;

    public DialogueRecordsPresenter(DialogueRecordsContract.View2 view, Activity activity) {
        super(view);
        // Bound to the looper of the constructing thread. Adapter, scroll and view changes from
        // the SDK callbacks are posted through it.
        uiHandler = new Handler(Looper.myLooper());
        gson = new Gson();
        messages = new ArrayList<>();
        this.activity = activity;
        recyclerView = view.getList();
        swipeRefresh = view.getSwipe();
        swipeRefresh.setProgressViewOffset(true, 50, 200);
        swipeRefresh.setSize(0);
        swipeRefresh.setEnabled(true);
        // Pulling down loads the next older page through getData, not newer records.
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(true);
            getData();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the same list instance, so changes to messages show after
        // notifyDataSetChanged.
        adapter = new DialogueRecordsAdapter(messages, activity);
        recyclerView.setAdapter(adapter);
        // Starts the polling loop: the first update runs 5 seconds after construction.
        scheduleUpdate();
    }

    @Override
    public void onTitleChange(String title) {
        // Empty titles are ignored, so the view keeps its previous title.
        if (!TextUtils.isEmpty(title)) {
            if (view != null) {
                view.setTitle(title);
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        // 加载错误时，页面展示
        if (view != null) {
            // Any web view load error switches the view to its no-service layout.
            view.showNoServiceLayout();
        }
    }

    @Override
    public void getData() {
        if (messages.size() > 0) {
            // Strips the suffix that update adds so the server gets the bare record id. For
            // example, an oldest seqId of "abc-input" or "abc-output" becomes "abc".
            lastSeqId = messages.get(0).getSeqId().replaceAll("-(input|output)$", "");
        } else {
            lastSeqId = "";
        }

        // Requests up to 10 records before lastSeqId. With an empty list the cursor is empty.
        Call call = DcaSdk.getDialogueManager().queryDialogRecord(GlobalInfo.getCurrentDeviceId(), GlobalInfo.getCurrentDeviceBean().getProductId(), lastSeqId, 10, new DcaListener() {
            @Override
            public void onResult(int i, String s) {
                // The refresh indicator is cleared before parsing, so it also stops on the early
                // return and on a JSON error.
                swipeRefresh.setRefreshing(false);
                try {
                    List<MessageBean> tempMessages = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    // When the response has no "result" array, the method returns here and leaves
                    // the list unchanged.
                    if (jsonArray == null) {
                        Log.e("DialogueRecordsPre", "onResult: NULL");
                        return;
                    }
                    Log.d("DialogueRecordsPre", "onResult: " + jsonArray.length());
                    if (jsonArray.length() > 0) {
                        for (int x = 0; x < jsonArray.length(); x++) {
                            // Each record's seqId becomes lastSeqId. All entries built from this
                            // record share that bare id, with no suffix.
                            lastSeqId = jsonArray.optJSONObject(x).optString("seqId");
                            // Expects every record to carry dmOutput.dm objects; only the widget
                            // inside may be absent.
                            JSONObject responseData = jsonArray.optJSONObject(x).optJSONObject("dmOutput").optJSONObject("dm");
                            JSONObject widget = responseData.optJSONObject("widget");
                            // A record's inputText becomes a type 1 entry placed before its reply.
                            // Empty values and the literal text "null" are skipped.
                            if (jsonArray.optJSONObject(x).optString("inputText") != null && !TextUtils.isEmpty(jsonArray.optJSONObject(x).optString("inputText")) && !jsonArray.optJSONObject(x).optString("inputText").equals("null")) {
                                MessageBean tempMessage = new MessageBean();
                                tempMessage.setType(1);
                                tempMessage.setSeqId(lastSeqId);
                                tempMessage.setText(jsonArray.optJSONObject(x).optString("inputText"));
                                tempMessages.add(tempMessage);
                            }
                            MessageBean message = new MessageBean();
                            message.setSeqId(lastSeqId);
                            //对于不同的类型
                            if (widget != null) {
                                String nlg = responseData.optString("nlg");
                                switch (widget.optString("type")) {
                                    case "text":
                                        if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                            message.setType(0);
                                            message.setText(responseData.optString("nlg"));
                                        } else {
                                            // continue skips adding a reply for this record when a
                                            // text widget has no nlg. Any input entry already
                                            // added for the record stays.
                                            continue;
                                        }
                                        break;
                                    case "content":
                                        if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                            MessageBean tempMessage = new MessageBean();
                                            tempMessage.setType(0);
                                            tempMessage.setText(responseData.optString("nlg"));
                                            tempMessage.setSeqId(lastSeqId);
                                            tempMessages.add(tempMessage);
                                        }
                                        message.setType(2);
                                        message.setText(responseData.optString("nlg"));
                                        break;
                                    case "list":
                                        if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                            MessageBean tempMessage = new MessageBean();
                                            tempMessage.setType(0);
                                            tempMessage.setText(responseData.optString("nlg"));
                                            tempMessage.setSeqId(lastSeqId);
                                            tempMessages.add(tempMessage);
                                        }
                                        if (widget.optJSONArray("content") != null) {
                                            message.setType(3);
                                            // Gson parses the content array into MusicBean
                                            // objects. Type 3 is set only when that array is
                                            // present.
                                            message.setMusicBean(Arrays.asList(gson.fromJson(widget.optJSONArray("content").toString(), MusicBean[].class)));
                                        }
                                        break;
                                    case "media":
                                        if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                            MessageBean tempMessage = new MessageBean();
                                            tempMessage.setType(0);
                                            tempMessage.setText(responseData.optString("nlg"));
                                            tempMessage.setSeqId(lastSeqId);
                                            tempMessages.add(tempMessage);
                                        }
                                        if (widget.optJSONArray("content") != null) {
                                            List<MusicBean> tempMusicBeen = Arrays.asList(gson.fromJson(widget.optJSONArray("content").toString(), MusicBean[].class));
                                            message.setMusicBean(tempMusicBeen);
                                            if (tempMusicBeen.size() > 0) {
                                                // Type 7 is used when the first item's status is 2,
                                                // and type 5 otherwise. With an empty content array,
                                                // this branch assigns no type.
                                                if (tempMusicBeen.get(0).getStatus() == 2) {
                                                    message.setType(7);
                                                } else {
                                                    message.setType(5);
                                                }
                                            }
                                        }
                                        break;
                                    case "web":
                                        if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                            MessageBean tempMessage = new MessageBean();
                                            tempMessage.setType(0);
                                            tempMessage.setText(responseData.optString("nlg"));
                                            tempMessage.setSeqId(lastSeqId);
                                            tempMessages.add(tempMessage);
                                        }
                                        message.setType(4);
                                        message.setText(responseData.optString("nlg"));
                                        break;
                                    case "custom":
                                        // Custom widgets whose widgetName contains "weather" are
                                        // parsed from the whole widget JSON. A widget with a
                                        // webhookResp key becomes a NewWeatherBean; any other
                                        // becomes a WeatherBean.
                                        if (widget.optString("widgetName").contains("weather")) {
                                            message.setType(6);
                                            if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                                MessageBean tempMessage = new MessageBean();
                                                tempMessage.setType(0);
                                                tempMessage.setText(responseData.optString("nlg"));
                                                tempMessage.setSeqId(lastSeqId);
                                                tempMessages.add(tempMessage);
                                            }
                                            if (widget.has("webhookResp")) {
                                                NewWeatherBean weatherBean = gson.fromJson(widget.toString(), NewWeatherBean.class);
                                                message.setNewWeatherBean(weatherBean);
                                            } else {
                                                WeatherBean weatherBean = gson.fromJson(widget.toString(), WeatherBean.class);
                                                message.setWeatherBean(weatherBean);
                                            }

                                        } else {
                                            message.setType(0);
                                            if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                                message.setType(0);
                                                message.setText(responseData.optString("nlg"));
                                                message.setSeqId(lastSeqId);
                                            }
                                        }
                                        break;
                                }
                                // The reply is added even when the type string matched no case,
                                // because the switch has no default.
                                tempMessages.add(message);
                            } else {
                                // Without a widget, a reply is added only when nlg is non-empty
                                // and not the text "null".
                                String nlg = responseData.optString("nlg");
                                if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                    message.setType(0);
                                    message.setText(responseData.optString("nlg"));
                                    message.setSeqId(lastSeqId);
                                    tempMessages.add(message);
                                }
                            }
                        }

                        // The parsed page goes in front of the existing messages as one block and
                        // keeps its response order.
                        messages.addAll(0, tempMessages);
                        // After the prepend, equal sizes mean the list was empty before, so a
                        // first load scrolls to the newest entry at the bottom. For example, an
                        // empty list plus 6 parsed entries gives 6 and 6, so it scrolls to
                        // position 5. Otherwise it scrolls to the top, where the older page now
                        // sits.
                        if (tempMessages.size() > 0 && messages.size() == tempMessages.size()) {
                            uiHandler.post(() -> {
                                recyclerView.smoothScrollToPosition(messages.size() - 1);
                                adapter.notifyDataSetChanged();
                            });
                        } else {
                            uiHandler.post(() -> {
                                recyclerView.smoothScrollToPosition(0);
                                adapter.notifyDataSetChanged();
                            });
                        }

                    } else {
                        Log.e("DialogueRecordsPre", "onResult: null");
                        // For an empty page, the view shows its empty state if nothing is listed
                        // yet. Otherwise a toast says there are no more records.
                        if (messages.size() == 0) {
                            uiHandler.post(() -> {
                                if (view != null) {
                                    view.showDialogEmpty();
                                }
                            });
                        } else {
                            uiHandler.post(() -> {
                                Toast.makeText(activity, "没有更多记录了", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged. Nothing is added because the addAll runs after
                    // the loop.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e) {
                // On network failure, the refresh indicator is stopped and a toast is shown, both
                // on the handler's thread.
                uiHandler.post(() -> {
                    swipeRefresh.setRefreshing(false);
                    if (view != null) {
                        Toast.makeText(activity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        calls.add(call);
    }

    private void scheduleUpdate() {
        // Resets the shared cursor each time a poll is scheduled.
        this.lastSeqId = "";
        refreshTimer = new Timer();
        // Runs once after 5000 ms and does not repeat. Each update reschedules itself after its
        // response, so the gap between polls is 5 seconds plus the request time.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                update();
            }
        }, 5000);
    }

    public void update() {
        Log.d("DialogueRecordsPre", "update: ");
        // An empty cursor fetches the newest 10 records instead of an older page.
        Call call = DcaSdk.getDialogueManager().queryDialogRecord(GlobalInfo.getCurrentDeviceId(), GlobalInfo.getCurrentDeviceBean().getProductId(), "", 10, new DcaListener() {
            @Override
            public void onResult(int i, String s) {
                // Stops any pull-to-refresh spinner, even though this request is a background
                // poll.
                swipeRefresh.setRefreshing(false);
                try {
                    List<MessageBean> tempMessages = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (jsonArray == null) {
                        Log.e("DialogueRecordsPre", "onResult: NULL");
                        return;
                    }
                    if (jsonArray.length() > 0) {
                        for (int x = 0; x < jsonArray.length(); x++) {
                            lastSeqId = jsonArray.optJSONObject(x).optString("seqId");
                            JSONObject responseData = jsonArray.optJSONObject(x).optJSONObject("dmOutput").optJSONObject("dm");
                            JSONObject widget = responseData.optJSONObject("widget");
                            if (jsonArray.optJSONObject(x).optString("inputText") != null && !TextUtils.isEmpty(jsonArray.optJSONObject(x).optString("inputText")) && !jsonArray.optJSONObject(x).optString("inputText").equals("null")) {
                                MessageBean tempMessage = new MessageBean();
                                tempMessage.setType(1);
                                // Input entries get a "-input" suffix and nlg entries an "-output"
                                // suffix, giving each entry of a record a distinct id. getData
                                // strips these suffixes before using an id as a cursor.
                                tempMessage.setSeqId(lastSeqId + "-input");
                                tempMessage.setText(jsonArray.optJSONObject(x).optString("inputText"));
                                tempMessages.add(tempMessage);
                            }
                            MessageBean message = new MessageBean();
                            // The widget reply itself keeps the bare seqId. Only the non-weather
                            // custom branch below changes it to "-output".
                            message.setSeqId(lastSeqId);
                            //对于不同的类型
                            if (widget != null) {
                                switch (widget.optString("type")) {
                                    case "text":
                                        // Unlike getData, a text widget is added here without
                                        // checking nlg.
                                        message.setType(0);
                                        message.setText(responseData.optString("nlg"));
                                        break;
                                    case "content":
                                        if (!TextUtils.isEmpty(responseData.optString("nlg"))) {
                                            MessageBean tempMessage = new MessageBean();
                                            tempMessage.setType(0);
                                            tempMessage.setText(responseData.optString("nlg"));
                                            tempMessage.setSeqId(lastSeqId + "-output");
                                            tempMessages.add(tempMessage);
                                        }
                                        message.setType(2);
                                        message.setText(responseData.optString("nlg"));
                                        break;
                                    case "list":
                                        if (!TextUtils.isEmpty(responseData.optString("nlg"))) {
                                            MessageBean tempMessage = new MessageBean();
                                            tempMessage.setType(0);
                                            tempMessage.setText(responseData.optString("nlg"));
                                            tempMessage.setSeqId(lastSeqId + "-output");
                                            tempMessages.add(tempMessage);
                                        }
                                        // A list widget gets type 3 only when its content array is
                                        // present and has at least one item.
                                        if (widget.optJSONArray("content") != null && widget.optJSONArray("content").length() > 0) {
                                            message.setType(3);
                                            message.setMusicBean(Arrays.asList(gson.fromJson(widget.optJSONArray("content").toString(), MusicBean[].class)));
                                        }
                                        break;
                                    case "media":
                                        if (!TextUtils.isEmpty(responseData.optString("nlg"))) {
                                            MessageBean tempMessage = new MessageBean();
                                            tempMessage.setType(0);
                                            tempMessage.setText(responseData.optString("nlg"));
                                            tempMessage.setSeqId(lastSeqId + "-output");
                                            tempMessages.add(tempMessage);
                                        }
                                        if (widget.optJSONArray("content") != null) {
                                            List<MusicBean> tempMusicBeen = Arrays.asList(gson.fromJson(widget.optJSONArray("content").toString(), MusicBean[].class));
                                            message.setMusicBean(tempMusicBeen);
                                            if (tempMusicBeen.size() > 0) {
                                                if (tempMusicBeen.get(0).getStatus() == 2) {
                                                    message.setType(7);
                                                } else {
                                                    message.setType(5);
                                                }
                                            }
                                        }
                                        break;
                                    case "web":
                                        if (!TextUtils.isEmpty(responseData.optString("nlg"))) {
                                            MessageBean tempMessage = new MessageBean();
                                            tempMessage.setType(0);
                                            tempMessage.setText(responseData.optString("nlg"));
                                            tempMessage.setSeqId(lastSeqId + "-output");
                                            tempMessages.add(tempMessage);
                                        }
                                        message.setType(4);
                                        message.setText(responseData.optString("nlg"));
                                        break;
                                    case "custom":
                                        // Weather handling matches getData: a type 6 entry with
                                        // either a NewWeatherBean or a WeatherBean, chosen by the
                                        // presence of webhookResp.
                                        if (widget.optString("widgetName").contains("weather")) {
                                            message.setType(6);
                                            if (!TextUtils.isEmpty(responseData.optString("nlg"))) {
                                                MessageBean tempMessage = new MessageBean();
                                                tempMessage.setType(0);
                                                tempMessage.setText(responseData.optString("nlg"));
                                                tempMessage.setSeqId(lastSeqId + "-output");
                                                tempMessages.add(tempMessage);
                                            }
                                            if (widget.has("webhookResp")) {
                                                NewWeatherBean weatherBean = gson.fromJson(widget.toString(), NewWeatherBean.class);
                                                message.setNewWeatherBean(weatherBean);
                                            } else {
                                                WeatherBean weatherBean = gson.fromJson(widget.toString(), WeatherBean.class);
                                                message.setWeatherBean(weatherBean);
                                            }

                                        } else {
                                            message.setType(0);
                                            String nlg = responseData.optString("nlg");
                                            if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                                message.setType(0);
                                                message.setText(responseData.optString("nlg"));
                                                message.setSeqId(lastSeqId + "-output");
                                            }
                                        }
                                        break;
                                }
                                tempMessages.add(message);
                            } else {
                                // Without a widget, a reply is added only when nlg has real text.
                                // In this case it keeps the bare seqId.
                                String nlg = responseData.optString("nlg");
                                if (nlg != null && !TextUtils.isEmpty(nlg) && !nlg.equals("null")) {
                                    message.setType(0);
                                    message.setText(responseData.optString("nlg"));
                                    tempMessages.add(message);
                                }
                            }
                        }
                        //取两者最新不相同数据插入
                        boolean shouldRefresh = false;
                        // When messages already exist, new entries are found by matching them
                        // against the current last message.
                        if (messages.size() > 0) {
                            for (int x = 0; x < tempMessages.size(); x++) {
                                // Matches use MessageBean.equals. For example, if messages ends
                                // with B and tempMessages is [A, B, C, D], the match at x = 1
                                // appends C and D. If the last message is not among the fetched
                                // entries, nothing is appended. A match on the final element is
                                // skipped because there is nothing after it.
                                if (tempMessages.get(x).equals(messages.get(messages.size() - 1)) && x < tempMessages.size() - 1) {
                                    for (int y = x + 1; y < tempMessages.size(); y++) {
                                        Log.d("DialogueRecordsPre", "有最新的对话记录: ");
                                        messages.add(tempMessages.get(y));
                                        shouldRefresh = true;
                                    }
                                }
                            }
                        } else {
                            // With no messages yet, the whole fetch is taken as the list.
                            messages.addAll(tempMessages);
                            shouldRefresh = true;
                        }
                        //当与现有message不同且存在新的消息时刷新
                        if (shouldRefresh) {
                            uiHandler.post(() -> {
                                if (null != view) {
                                    view.showList();
                                    // Scrolls toward the end, where appended entries appear. This
                                    // happens only while the view is non-null.
                                    recyclerView.smoothScrollToPosition(messages.size());
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else {
                        Log.e("DialogueRecordsPre", "onResult: null");
                        // For an empty result, the view shows its empty state if nothing is listed
                        // yet. Otherwise a toast says there are no more records.
                        if (messages.size() == 0) {
                            uiHandler.post(() -> {
                                if (view != null) {
                                    view.showDialogEmpty();
                                }
                            });
                        } else {
                            uiHandler.post(() -> {
                                Toast.makeText(activity, "没有更多记录了", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                    // The poll is rescheduled only while the view is non-null, so the loop stops
                    // once it is null.
                    if (view != null) {
                        scheduleUpdate();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error still reschedules, so one bad response does not end polling.
                    if (view != null) {
                        scheduleUpdate();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (view != null) {
                    // A network failure also reschedules, so polling continues after errors.
                    scheduleUpdate();
                }
            }
        });
        // The handle goes into the calls collection inherited from the base class.
        calls.add(call);
    }

    @Override
    public void onExit() {

    }

    @Override
    public void detach() {
        super.detach();
        // Cancels the timer and clears its reference so no scheduled update runs after detach.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
