/*
 * Read-only tree for a weather card whose data sits under webhookResp.extra: a city name at the
 * top, then an air quality index, a future list and a forecast list. There are no setters, so
 * every getter returns null until the fields are populated. Callers walking from webhookResp to
 * extra to index must check each level.
 */
package com.quavador.companionapp.module.device.entity;

import java.util.List;

/**
 * 对话记录中的天气卡片（custom widget，带 webhookResp）
 */
public class NewWeatherBean {
    private String cityName;
    private WebhookRespBean webhookResp;

    public String getCityName() {
        return cityName;
    }

    public WebhookRespBean getWebhookResp() {
        return webhookResp;
    }

    public static class WebhookRespBean {
        private ExtraBeanX extra;

        public ExtraBeanX getExtra() {
            return extra;
        }

        public static class ExtraBeanX {
            private IndexBean index;
            private List<FutureBean> future;
            private List<ForecastBean> forecast;

            public IndexBean getIndex() {
                return index;
            }

            public List<FutureBean> getFuture() {
                return future;
            }

            public List<ForecastBean> getForecast() {
                return forecast;
            }

            public static class IndexBean {
                /**
                 * Reuses WeatherBean.AqiBean, so both weather shapes expose air quality through
                 * the same pm25 and AQL getters.
                 */
                private WeatherBean.AqiBean aqi;

                public WeatherBean.AqiBean getAqi() {
                    return aqi;
                }
            }

            public static class FutureBean {
                private String date;
                private String weather;
                private String wind;
                /**
                 * All values are strings, so dates and temperatures are kept as the text received
                 * and not parsed here.
                 */
                private String temperature;

                public String getDate() {
                    return date;
                }

                public String getWeather() {
                    return weather;
                }

                public String getWind() {
                    return wind;
                }

                public String getTemperature() {
                    return temperature;
                }
            }

            /**
             * Extends FutureBean, so a forecast entry carries the same date, weather, wind and
             * temperature strings plus a wind level.
             */
            public static class ForecastBean extends FutureBean {
                private String windLevel;

                public String getWindLevel() {
                    return windLevel;
                }
            }
        }
    }
}
