/*
 * Loads picture-book recommendations for a child's age: getBabyInfo looks up the stored age, or
 * falls back to defaultAge, and hands it to getClassify, which clamps the age and fetches the
 * first page of recommendation groups. The groups go to the view at once, while loadDetails
 * fetches each group's detail one request at a time into details and passes the whole list to the
 * view when done. hasBabyInfo tells the view whether a default age was used.
 */
package unnamed;

import android.text.TextUtils;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.PicBookRecommendRequest;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.quavador.dca.entity.kidsistudy.RecommendDetailRequest;
import com.quavador.dca.entity.user.AddBabyInfoRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PicBookRecommendPresenterImpl extends BasePresenterImpl<PicBookRecommendContract.PicBookRecommendView>
        implements PicBookRecommendContract.PicBookRecommendPresenter {
    /**
     * Shared by the detail chain: cleared before each new chain and handed to the view when the
     * chain ends.
     */
    private List<RecommendDetail.ContentBean> details;
    /**
     * Used when no age is stored or the lookup fails; it lies inside the clamp range, so
     * getClassify sends it unchanged.
     */
    private String defaultAge = "3岁";

    private boolean hasBabyInfo = false;

    public PicBookRecommendPresenterImpl(PicBookRecommendContract.PicBookRecommendView view) {
        super(view);
        details = new ArrayList<>();
    }

    @Override
    public void getClassify(String age) {
        // Ages are normalized to the 岁 form, for example "3年2月" becomes "3岁2个月".
        String replace = age.replace("年", "岁").replace("月", "个月");
        // An age with no 岁, such as "6个月", keeps ageValue 1 and is raised to "2岁" below.
        int ageValue = 1;
        if (replace.contains("岁")) {
            // The text before the first 岁 must be a plain integer, or parseInt throws; for "3岁2个月"
            // it is "3".
            String[] split = replace.split("岁");
            //只取岁的整数 不要月份
            ageValue = Integer.parseInt(split[0]);
        }
        // Ages are clamped to 2 to 8 years: "1岁" becomes "2岁" and "10岁" becomes "8岁"; in range,
        // the normalized text, months included, is sent unchanged.
        if (ageValue < 2) {
            replace = 2 + "岁";
        } else if (ageValue >= 8) {
            replace = 8 + "岁";
        }
        PicBookRecommendRequest picBookRecommendRequest = new PicBookRecommendRequest();
        picBookRecommendRequest.setAge(replace);
        picBookRecommendRequest.setPageSize(10);
        picBookRecommendRequest.setPageNum(1);

        Call picBookRecommend = DcaSdk.getResourceManager().getPicBookRecommend(picBookRecommendRequest, new Callback<PicBookRecommend>() {
            @Override
            public void onSuccess(PicBookRecommend picBookRecommend) {
                // A null response or a non-zero status code leads to no view call; the other empty
                // cases pass null to setClassify.
                if (picBookRecommend != null && picBookRecommend.getStatusCode() == 0) {
                    List<PicBookRecommend.ContentBean> content = picBookRecommend.getContent();
                    if (content != null && content.size() > 0) {
                        List<PicBookRecommend.ContentBean.RecommendListBean> recommendList =
                                content.get(0).getRecommendList();
                        if (recommendList != null && recommendList.size() > 0) {
                            // Clearing before the chain starts keeps details from an earlier load
                            // out of the new list.
                            details.clear();
                            loadDetails(recommendList, 0);
                            if (view != null) {
                                // This runs right after the first detail request is sent, so the
                                // groups reach the view before their details; the flag is true
                                // when the default age was used.
                                view.setClassify(recommendList, !hasBabyInfo);
                            }
                        } else {
                            if (view != null) {
                                view.setClassify(null, !hasBabyInfo);
                            }
                        }
                    } else {
                        if (view != null) {
                            view.setClassify(null, !hasBabyInfo);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null) {
                    view.setClassify(null, !hasBabyInfo);
                }
            }
        });
        if (picBookRecommend != null) calls.add(picBookRecommend);
    }

    @Override
    public void getBabyInfo() {
        // Reset before the lookup so that an empty or failed answer leaves it false and the view
        // is told the age is a default.
        hasBabyInfo = false;
        Call call = DcaSdk.getUserManager().queryBabyInfo(new Callback<AddBabyInfoRequest>() {
            @Override
            public void onSuccess(AddBabyInfoRequest addBabyInfoRequest) {
                if (addBabyInfoRequest != null && !TextUtils.isEmpty(addBabyInfoRequest.getAge())) {
                    hasBabyInfo = true;
                    getClassify(addBabyInfoRequest.getAge());
                } else {
                    getClassify(defaultAge);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                getClassify(defaultAge);
            }
        });
        if (call != null) calls.add(call);
    }

    //递归1方法实现
    private void loadDetails(List<PicBookRecommend.ContentBean.RecommendListBean> recommendList, int position) {
        // Each step starts the next only from its callback, so requests run one after another and
        // details keeps the order of recommendList; a group whose request fails or has no content
        // is skipped, and setDetail still fires once at the end. With three groups, requests go
        // out for positions 0, 1 and 2, and position 3 ends the chain.
        if (position >= recommendList.size()) {
            //向view返回数据
            if (view != null) {
                view.setDetail(details);
            }
        } else {
            PicBookRecommend.ContentBean.RecommendListBean recommendListBean = recommendList.get(position);
            RecommendDetailRequest recommendDetailRequest = new RecommendDetailRequest();
            recommendDetailRequest.setType(1);
            recommendDetailRequest.setRecommendId(recommendListBean.getRecommendId());
            Call picBookRecommendDetail = DcaSdk.getResourceManager().getPicBookRecommendDetail(recommendDetailRequest, new
                    Callback<RecommendDetail>() {
                        @Override
                        public void onSuccess(RecommendDetail recommendDetail) {
                            if (recommendDetail.getContent() != null) {
                                // Each detail keeps a reference to the group it was fetched for.
                                recommendDetail.getContent().setRecommendListBean(recommendListBean);
                                details.add(recommendDetail.getContent());
                            }
                            //递归2
                            loadDetails(recommendList, position + 1);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            // 递归2
                            loadDetails(recommendList, position + 1);

                        }
                    });
            if (picBookRecommendDetail != null) {
                calls.add(picBookRecommendDetail);
            }
        }
    }

}
