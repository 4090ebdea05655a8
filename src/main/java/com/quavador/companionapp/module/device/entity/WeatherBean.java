/*
 * Read-only weather card data: a city name, air quality, the current condition and two forecast
 * lists. Unlike NewWeatherBean, the forecasts sit at the top level. No field has a setter, so each
 * getter returns null until populated, and callers must check before walking into nested beans.
 */
package com.quavador.companionapp.module.device.entity;

import java.util.List;

/**
 * 对话记录中的天气卡片（custom widget，无 webhookResp）
 */
public class WeatherBean {
    private String cityName;
    private AqiBean aqi;
    private List<ForecastChooseBean> forecastChoose;
    private List<ForecastBean> forecast;
    private ConditionBean conditionBean;

    public String getCityName() {
        return cityName;
    }

    public AqiBean getAqi() {
        return aqi;
    }

    public List<ForecastChooseBean> getForecastChoose() {
        return forecastChoose;
    }

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    public ConditionBean getConditionBean() {
        return conditionBean;
    }

    /**
     * Shared with NewWeatherBean.WebhookRespBean.ExtraBeanX.IndexBean, so both card shapes read
     * pm25 and AQL the same way. Both values are strings.
     */
    public static class AqiBean {
        private String pm25;
        private String AQL;

        public String getPm25() {
            return pm25;
        }

        public String getAQL() {
            return AQL;
        }
    }

    public static class ForecastBean {
        private String predictDate;
        private String conditionDay;
        private String tempDay;
        private String tempNight;

        public String getPredictDate() {
            return predictDate;
        }

        public String getConditionDay() {
            return conditionDay;
        }

        public String getTempDay() {
            return tempDay;
        }

        public String getTempNight() {
            return tempNight;
        }
    }

    /**
     * Adds daytime wind direction and level to the base forecast entry, so forecastChoose entries
     * carry everything a forecast entry has.
     */
    public static class ForecastChooseBean extends ForecastBean {
        private String windDirDay;
        private String windLevelDay;

        public String getWindDirDay() {
            return windDirDay;
        }

        public String getWindLevelDay() {
            return windLevelDay;
        }
    }

    /**
     * Holds the current conditions, with all four values as strings kept as received.
     */
    public static class ConditionBean {
        private String condition;
        private String windDir;
        private String windLevel;
        private String temp;

        public String getCondition() {
            return condition;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindLevel() {
            return windLevel;
        }

        public String getTemp() {
            return temp;
        }
    }
}
