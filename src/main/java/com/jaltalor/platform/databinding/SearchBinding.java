/*
 * Inflates or wraps the search screen layout and caches fourteen typed views covering the search
 * field, history and hot word sections, result container and buttons. All are resolved once by id
 * in the constructor, so callers reach any of them without searching the view tree. Callers get an
 * instance from inflate for a new view or from bind for one already inflated.
 */
package com.jaltalor.platform.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.view.CompatStatusBar;
import com.jaltalor.platform.ui.widget.flowlayout.TagFlowLayout;

/** The binding of jaltalor_fragment_search.xml, in the shape data binding generates. */
public class SearchBinding extends LayoutBinding {
    public final ImageView backButton;
    public final ImageView clearHistoryButton;
    public final RecyclerView historyList;
    public final TextView historyTitle;
    public final LinearLayout hotWordContainer;
    public final LinearLayout hotWordsLayout;
    public final TextView refreshButton;
    public final FrameLayout resultContainer;
    /**
     * Found by R.id.root_layout; it is the view passed to the constructor only if that top view
     * itself carries this id, since findViewById also checks the view it is called on.
     */
    public final LinearLayout rootLayout;
    public final EditText searchEdit;
    public final CompatStatusBar statusBar;
    public final TagFlowLayout tagLayout;
    /**
     * This button and voiceButtonFloating are found by separate ids, so each can be shown or
     * handled on its own.
     */
    public final ImageView voiceButton;
    public final ImageView voiceButtonFloating;

    /**
     * Fourteen lookups run after super(root); none is checked, so any id missing from the layout
     * leaves its field null.
     */
    private SearchBinding(View root) {
        super(root);
        this.backButton = root.findViewById(R.id.back_button);
        this.clearHistoryButton = root.findViewById(R.id.clear_history_button);
        this.historyList = root.findViewById(R.id.history_list);
        this.historyTitle = root.findViewById(R.id.history_title);
        this.hotWordContainer = root.findViewById(R.id.hot_word_container);
        this.hotWordsLayout = root.findViewById(R.id.hot_words_layout);
        this.refreshButton = root.findViewById(R.id.refresh_button);
        this.resultContainer = root.findViewById(R.id.result_container);
        this.rootLayout = root.findViewById(R.id.root_layout);
        this.searchEdit = root.findViewById(R.id.search_edit);
        this.statusBar = root.findViewById(R.id.status_bar);
        this.tagLayout = root.findViewById(R.id.tag_layout);
        this.voiceButton = root.findViewById(R.id.voice_button);
        this.voiceButtonFloating = root.findViewById(R.id.voice_button_floating);
    }

    /**
     * For example, inflate(inflater, container, true) inflates with false, calls
     * container.addView(root), then returns bind(root); with false, container is used only for
     * layout params.
     */
    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_search, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Performs no inflation; the given view should be this layout's top view so that every lookup
     * can succeed.
     */
    public static SearchBinding bind(View root) {
        return new SearchBinding(root);
    }
}
