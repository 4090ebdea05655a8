package unnamed;

public class SearchDetailVoicePresenter extends BasePresenter2<SearchDetailVoiceContract.View>
        implements SearchDetailVoiceContract.Presenter {
    public SearchDetailVoicePresenter(SearchDetailVoiceContract.View view) {
        super(view);
    }
}
