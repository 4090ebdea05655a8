/*
 * Declares an empty view and presenter pair for the search screen.
 */
package unnamed;

public interface SearchContract {
    interface SearchView extends IView {
    }

    interface SearchPresenter extends BasePresenter {
    }
}
