/*
 * Adds nothing to BasePresenterImpl beyond binding it to the voice search detail view.
 */
package unnamed;

public class SearchDetailVoicePresenter extends BasePresenterImpl<SearchDetailVoiceContract.View>
        implements SearchDetailVoiceContract.Presenter {
    public SearchDetailVoicePresenter(SearchDetailVoiceContract.View view) {
        super(view);
    }
}
