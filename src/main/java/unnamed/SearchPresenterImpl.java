/*
 * Presenter for the skill search screen: it wires the search field, loads search history from the
 * resource manager, draws it as tappable chips, and can save or clear it. The constructor calls
 * initEditText, so the view's input field must exist when the presenter is built. searchHistory is
 * shared state across these steps. setSkillsSearchHotList replaces it with the server list and
 * draws it, saveSkillsHistory de-duplicates it in place and stores it as JSON in preferences, and
 * clearSkillsHistory empties it. Each non-null Call from the SDK is added to the inherited calls
 * collection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.quavador.companionapp.module.skill.R;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class SearchPresenterImpl extends BasePresenterImpl<SkillsSearchContract.SearchView> implements SkillsSearchContract.SearchPresenter {
    private static final String TAG = "lk";

    /**
     * Starts as an empty list and is replaced by the list the server returns; saving and clearing
     * act on whichever list it holds at that moment.
     */
    private List<String> searchHistory;
    private Activity activity;

    public SearchPresenterImpl(SkillsSearchContract.SearchView view, Activity activity) {
        super(view);
        this.activity = activity;
        searchHistory = new ArrayList<>();
        Log.d(TAG, "listSearchHistory = " + searchHistory);
        initEditText();
    }

    public void initEditText() {

        view.getEditInput().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ENTER key-down event triggers a search, so the matching key-up does not
                // search a second time.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the window token of the currently focused
                    // view, so some view in the activity needs focus at this point.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    //发请求
                    String strSearch = view.getEditInput().getText().toString().trim();
                    Log.d(TAG, "strSearch = " + strSearch + " , listSearchHistory = " + searchHistory);
                    // The input is trimmed first, so blank or whitespace-only text shows the hint
                    // toast instead of searching.
                    if (TextUtils.isEmpty(strSearch)) {
                        Toast.makeText(activity, activity.getString(R.string.search_edit_hint), Toast.LENGTH_SHORT).show();
                    } else {
                        if (view != null) {
                            view.showWebView(strSearch);
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the field still gets its
                // normal handling.
                return false;
            }
        });

        view.getEditInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible exactly while the field holds at least one
                // character.
                if (s.length() > 0) {
                    view.getIvClearInput().setVisibility(View.VISIBLE);
                } else {
                    view.getIvClearInput().setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setSkillsSearchHotList(final FlowViewGroup fg) {
        Call call = DcaSdk.getResourceManager().getSkillsHistoryList(new Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                Log.d(TAG, "onSuccess getSkillsHistoryList : " + list);
                // The server list replaces the local one wholesale before the chips are drawn. On
                // failure, the old list and the view stay as they were.
                searchHistory = list;
                showFlowViewGroup(fg);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "onFailure getSkillsHistoryList errCode : " + errCode + " , errMsg = " + errMsg);
            }
        });
        // The SDK may return null; only real calls are tracked.
        if (call != null) {
            calls.add(call);
        }
    }

    @Override
    public void saveSkillsHistory() {
        Gson gson = new Gson();
        if (searchHistory != null && searchHistory.size() > 0) {
            // LinkedHashSet removes duplicates and keeps first-seen order, e.g. [tv, news, tv]
            // becomes [tv, news]; the same list object is then refilled in place.
            Set<String> mySet = new LinkedHashSet<>(searchHistory);
            searchHistory.clear();
            searchHistory.addAll(mySet);
        }
        // If searchHistory is null, Gson writes the text null, and that is what gets stored.
        String str = gson.toJson(searchHistory);
        Log.d(TAG, "str = " + str);
        SpUtils.putValue(activity, "skills_search_history_str", str);
    }

    @Override
    public void clearSkillsHistory() {
        // The local list is emptied before the server answers, and it stays empty even if the
        // clean request fails.
        searchHistory.clear();
        Call call = DcaSdk.getResourceManager().skillsHotListClean(new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess skillsHotListClean : ");
                // The history block and the no-history text switch only after the server confirms.
                view.rlHistory().setVisibility(View.GONE);
                view.tvNoHistory().setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "onFailure skillsHotListClean errCode : " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (call != null) {
            calls.add(call);
        }
        // The chip group is hidden at once, whatever the server result.
        view.fgHistory().setVisibility(View.GONE);
    }

    public void showFlowViewGroup(final FlowViewGroup fg) {
        if (searchHistory != null && searchHistory.size() > 0) {
            view.tvNoHistory().setVisibility(View.GONE);
            for (String s : searchHistory) {
                final TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.search_item_flow, fg, false);
                // The full keyword is kept before s is shortened, so a tap searches the whole
                // text.
                final String fullKeyWord = s;
                // Labels longer than 7 characters are cut to the first 7. For example, "weather
                // tomorrow" shows as "weather", while tapping still searches "weather tomorrow".
                if (s.length() > 7) {
                    s = s.substring(0, 7);
                }
                item.setText(s);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String keyWord = fullKeyWord;
                        if (view != null) {
                            view.showWebView(keyWord);
                        }
                    }
                });
                // Each chip is appended; existing children of fg are not removed first.
                if (fg != null) {
                    fg.addView(item);
                }
            }
        } else {
            // Null or empty history hides the history block and shows the no-history text.
            Log.e(TAG, "listSearchHistory = " + searchHistory);
            view.rlHistory().setVisibility(View.GONE);
            view.tvNoHistory().setVisibility(View.VISIBLE);
        }
    }
}
