/*
 * Loads one subject category page by page and feeds its items to a CategoryView. Each successful
 * response first reports onLoadSuccess. It then replaces the list for page 1 or appends for later
 * pages, and finally either signals the end of paging or advances page for the next loadCategory
 * call. Errors leave page unchanged, so calling loadCategory again repeats the same page.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.http.ApiHolder.ApiService;
import com.jaltalor.platform.http.bean.response.album.CategoryResponse;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class SubjectCategoryPresenter {
    private String categoryId;
    private int pageSize;
    /**
     * Next page to request. Only a successful response that is not the last page moves it forward.
     */
    private int page;
    private SubscriptionEnable subscriptionEnable;
    private CategoryView view;

    public SubjectCategoryPresenter(SubscriptionEnable subscriptionEnable, CategoryView view) {
        pageSize = 15;
        page = 1;
        this.subscriptionEnable = subscriptionEnable;
        this.view = view;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void loadCategory() {
        Subscription subscription = ApiService.getSubjectApi().getSubjectCategory(categoryId, page, pageSize)
                .subscribeOnMainUI(new Observer<CategoryResponse>() {

                    @Override
                    public void onNext(CategoryResponse response) {
                        handleCategory(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Request failures carry no message, while unsuccessful responses pass the
                        // server's message.
                        view.showError(null);
                    }

                    public void handleCategory(CategoryResponse response) {
                        if (!response.isSuccess()) {
                            view.showError(response.getMessage());
                        } else {
                            view.onLoadSuccess();
                            CategoryResponse.CategoryPage categoryPage = response.getResult().getPage();
                            // Whether to replace or append is decided by the page number the
                            // server returns, not by the one requested.
                            if (categoryPage.getPageNo() == 1) {
                                // A null list skips the view update, but the paging check below
                                // still runs.
                                if (categoryPage.getList() != null) {
                                    view.showItems(categoryPage.getList());
                                }
                            } else if (categoryPage.getList() != null) {
                                view.appendItems(categoryPage.getList());
                            }
                            // On the last page, page keeps its current value.
                            if (categoryPage.getPageNo() == categoryPage.getTotalPage()) {
                                view.showNoMore();
                                return;
                            }
                            // For example, a response for page 2 of 5 sets page to 3.
                            SubjectCategoryPresenter.this.page = categoryPage.getPageNo() + 1;
                            return;
                        }
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }
}
