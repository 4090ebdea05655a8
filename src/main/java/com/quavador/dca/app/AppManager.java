/*
 * Declares the asynchronous app-level requests: version check, advertisement, carousel, about-us
 * data, feedback posting and file upload. Each method takes a callback that receives the outcome
 * and returns a Call handle for the request.
 */
package com.quavador.dca.app;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.entity.home.Carousel;
import com.quavador.dca.entity.others.Advertisement;
import com.quavador.dca.entity.user.AboutUsBean;
import com.quavador.dca.entity.user.ImageUploadBean;
import com.quavador.dca.entity.user.UpgradeDataBean;
import com.quavador.dca.entity.user.UserFeedbackRequest;

import java.io.File;
import java.util.List;

import retrofit2.Call;

public interface AppManager {

  Call checkAppVersion(String sysVersion, Callback<UpgradeDataBean> dcaCallback);

  Call getAdvertisement(Callback<Advertisement> dcaCallback);

  Call getCarouselData(String bannerType, Callback<List<Carousel>> dcaCallback);

  Call loadAboutUsMsgData(Callback<AboutUsBean> dcaCallback);

  /**
   * Feedback reports success through Callback2, which passes no payload.
   */
  Call postFeedback(UserFeedbackRequest userFeedbackRequest, Callback2 dcaCallback);

  Call uploadFile(File file, Callback<ImageUploadBean> dcaCallback);
}
