/*
 * Declares the skills search screen: the view shows a web page for a keyword, a result list and a
 * title, and exposes its input, clear button and history widgets, while the presenter fills a flow
 * group with hot items and saves or clears the search history.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.FlowViewGroup;

import java.util.List;

public interface SkillsSearchContract {

    interface SearchView extends IView {

        void showWebView(String keyWord);

        void setData(List<String> str);

        void setTitle(String title, boolean isBack);

        EditText getEditInput();

        ImageView getIvClearInput();

        FlowViewGroup fgHistory();

        RelativeLayout rlHistory();

        TextView tvNoHistory();

    }

    interface SearchPresenter extends BasePresenter {

        void setSkillsSearchHotList(FlowViewGroup fg);

        void saveSkillsHistory();

        void clearSkillsHistory();

    }

}
