/*
 * Holds one media record as a tree of plain beans that can be passed through an Android Parcel.
 * The outer bean keeps scalar fields, string lists and a set of small nested Parcelable beans, and
 * every nested bean type is declared inside it. Each Parcelable type writes its fields in a fixed
 * order in writeToParcel and reads them back in that same order in its protected Parcel
 * constructor, which its static CREATOR calls. The outer bean nests the inner beans through
 * writeParcelable/readParcelable, and IqiyiMediaBean nests a list of EpInfoBean the same way
 * through typed-list calls. Nothing here is synchronized, so callers share instances at their own
 * risk.
 */
package com.quavador.dca.entity.tvui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Outer record with two ways to build it: a public no-arg constructor for filling through setters,
 * and a protected Parcel constructor used by CREATOR when unparcelling. References start as null
 * and ints as 0 until set.
 */
public class TVBatchDataBean implements Parcelable {

    /**
     * Each nested bean field is written with writeParcelable, which allows null. A field that is
     * unset when parcelled comes back as null, not as an empty bean.
     */
    private IqiyiMediaBean iqiyi_media;
    private ScoresBean scores;
    private String year;
    private int hot;
    private String title;
    private VstMediaBean vst_media;
    private TagsBean tags;
    private String update_time;
    private String release_date;
    private int series;
    private int movie_length;
    private String title_fulltext;
    private String id;
    private String category;
    private UserAlsoLikeBean user_also_like;
    private WantPopulationBean want_population;
    private UrlsBean urls;
    private ScorePopulationBean score_population;
    /**
     * Typed as Object, so the setter stores whatever it is given with no conversion, and toString
     * prints that value's own toString.
     */
    private Object seasons;
    private MovieIdsBean movie_ids;
    private CommentCntsBean comment_cnts;
    private WathedPopulationBean wathed_population;
    private StyleRanksBean style_ranks;
    private StylesBean styles;
    private String poster;
    /**
     * The List<String> fields below are written with writeStringList and rebuilt with
     * createStringArrayList. A null list survives the round trip as null, and an empty list comes
     * back as an empty ArrayList.
     */
    private List<String> screenwriter;
    private List<String> artist_fulltext;
    private List<String> artist;
    private List<String> director;
    private List<String> participator;
    private List<String> union_styles;
    private List<String> director_fulltext;
    private List<String> region;
    private List<String> title_alias;
    private List<String> lan;
    private List<String> awards;
    private List<String> awards_fulltext;

    /**
     * Leaves every field at its Java default. Such an instance can still be parcelled, because
     * every write call used in writeToParcel takes null or zero values.
     */
    public TVBatchDataBean() {
    }

    /**
     * The list setters store the caller's reference and the getters hand back that same reference.
     * A change made to the list later through either side shows up in this bean.
     */
    public List<String> getAwards() {
        return awards;
    }

    public void setAwards(List<String> awards) {
        this.awards = awards;
    }

    public List<String> getAwards_fulltext() {
        return awards_fulltext;
    }

    public void setAwards_fulltext(List<String> awards_fulltext) {
        this.awards_fulltext = awards_fulltext;
    }

    public IqiyiMediaBean getIqiyi_media() {
        return iqiyi_media;
    }

    public void setIqiyi_media(IqiyiMediaBean iqiyi_media) {
        this.iqiyi_media = iqiyi_media;
    }

    public ScoresBean getScores() {
        return scores;
    }

    public void setScores(ScoresBean scores) {
        this.scores = scores;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VstMediaBean getVst_media() {
        return vst_media;
    }

    public void setVst_media(VstMediaBean vst_media) {
        this.vst_media = vst_media;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }

    public String getUpdate_time() {
        return update_time;
    }
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public UserAlsoLikeBean getUser_also_like() {
        return user_also_like;
    }

    public void setUser_also_like(UserAlsoLikeBean user_also_like) {
        this.user_also_like = user_also_like;
    }

    public WantPopulationBean getWant_population() {
        return want_population;
    }

    public void setWant_population(WantPopulationBean want_population) {
        this.want_population = want_population;
    }

    public UrlsBean getUrls() {
        return urls;
    }

    public void setUrls(UrlsBean urls) {
        this.urls = urls;
    }

    public ScorePopulationBean getScore_population() {
        return score_population;
    }

    public void setScore_population(ScorePopulationBean score_population) {
        this.score_population = score_population;
    }

    public Object getSeasons() {
        return seasons;
    }

    public void setSeasons(Object seasons) {
        this.seasons = seasons;
    }

    public MovieIdsBean getMovie_ids() {
        return movie_ids;
    }

    public void setMovie_ids(MovieIdsBean movie_ids) {
        this.movie_ids = movie_ids;
    }

    public CommentCntsBean getComment_cnts() {
        return comment_cnts;
    }

    public void setComment_cnts(CommentCntsBean comment_cnts) {
        this.comment_cnts = comment_cnts;
    }

    public WathedPopulationBean getWathed_population() {
        return wathed_population;
    }

    public void setWathed_population(WathedPopulationBean wathed_population) {
        this.wathed_population = wathed_population;
    }

    public StyleRanksBean getStyle_ranks() {
        return style_ranks;
    }

    public void setStyle_ranks(StyleRanksBean style_ranks) {
        this.style_ranks = style_ranks;
    }

    public StylesBean getStyles() {
        return styles;
    }

    public void setStyles(StylesBean styles) {
        this.styles = styles;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public List<String> getScreenwriter() {
        return screenwriter;
    }

    public void setScreenwriter(List<String> screenwriter) {
        this.screenwriter = screenwriter;
    }

    public List<String> getArtist_fulltext() {
        return artist_fulltext;
    }

    public void setArtist_fulltext(List<String> artist_fulltext) {
        this.artist_fulltext = artist_fulltext;
    }

    public List<String> getArtist() {
        return artist;
    }

    public void setArtist(List<String> artist) {
        this.artist = artist;
    }

    public List<String> getDirector() {
        return director;
    }

    public void setDirector(List<String> director) {
        this.director = director;
    }

    public List<String> getParticipator() {
        return participator;
    }

    public void setParticipator(List<String> participator) {
        this.participator = participator;
    }

    public List<String> getUnion_styles() {
        return union_styles;
    }

    public void setUnion_styles(List<String> union_styles) {
        this.union_styles = union_styles;
    }

    public List<String> getDirector_fulltext() {
        return director_fulltext;
    }

    public void setDirector_fulltext(List<String> director_fulltext) {
        this.director_fulltext = director_fulltext;
    }

    public List<String> getRegion() {
        return region;
    }

    public void setRegion(List<String> region) {
        this.region = region;
    }

    public List<String> getTitle_alias() {
        return title_alias;
    }

    public void setTitle_alias(List<String> title_alias) {
        this.title_alias = title_alias;
    }

    public List<String> getLan() {
        return lan;
    }

    public void setLan(List<String> lan) {
        this.lan = lan;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public int getMovie_length() {
        return movie_length;
    }

    public void setMovie_length(int movie_length) {
        this.movie_length = movie_length;
    }

    public String getTitle_fulltext() {
        return title_fulltext;
    }

    public void setTitle_fulltext(String title_fulltext) {
        this.title_fulltext = title_fulltext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 0 declares that no file descriptors are among the parcelled contents. Each nested bean
     * returns the same value for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the wire format. The Parcel constructor must read the same types
     * in the same sequence. Reading one field early shifts every later read, because a Parcel
     * carries no field names. As an example, swapping year and title keeps both as strings and
     * throws nothing, but the two values are exchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the object's class name before its contents, so the reader can
        // find that class's CREATOR. For a null value it writes only a null marker.
        dest.writeParcelable(this.iqiyi_media, flags);
        dest.writeParcelable(this.scores, flags);
        // writeString accepts null, and readString returns null for it, so unset string fields
        // round-trip as null.
        dest.writeString(this.year);
        // ints are written as raw 4-byte values, so 0 read back cannot tell an unset field from a
        // real 0.
        dest.writeInt(this.hot);
        dest.writeString(this.title);
        dest.writeParcelable(this.vst_media, flags);
        dest.writeParcelable(this.tags, flags);
        dest.writeString(this.update_time);
        dest.writeString(this.release_date);
        dest.writeInt(this.series);
        dest.writeInt(this.movie_length);
        dest.writeString(this.title_fulltext);
        dest.writeString(this.id);
        dest.writeString(this.category);
        dest.writeParcelable(this.user_also_like, flags);
        dest.writeParcelable(this.want_population, flags);
        dest.writeParcelable(this.urls, flags);
        dest.writeParcelable(this.score_population, flags);
        dest.writeParcelable(this.movie_ids, flags);
        dest.writeParcelable(this.comment_cnts, flags);
        dest.writeParcelable(this.wathed_population, flags);
        dest.writeParcelable(this.style_ranks, flags);
        dest.writeParcelable(this.styles, flags);
        dest.writeString(this.poster);
        // writeStringList writes the element count and then each string. For a null list it writes
        // -1, which createStringArrayList turns back into null.
        dest.writeStringList(this.screenwriter);
        dest.writeStringList(this.artist_fulltext);
        dest.writeStringList(this.artist);
        dest.writeStringList(this.director);
        dest.writeStringList(this.participator);
        dest.writeStringList(this.union_styles);
        dest.writeStringList(this.director_fulltext);
        dest.writeStringList(this.region);
        dest.writeStringList(this.title_alias);
        dest.writeStringList(this.lan);
        dest.writeStringList(this.awards);
        dest.writeStringList(this.awards_fulltext);
    }

    /**
     * Must mirror writeToParcel exactly, field by field. A field added to one method and not the
     * other misaligns every read after it.
     */
    protected TVBatchDataBean(Parcel in) {
        // The class loader is used to resolve the class name that writeParcelable stored. All
        // nested beans are in this file, so each one resolves through the same loader that loaded
        // it.
        this.iqiyi_media = in.readParcelable(IqiyiMediaBean.class.getClassLoader());
        this.scores = in.readParcelable(ScoresBean.class.getClassLoader());
        this.year = in.readString();
        this.hot = in.readInt();
        this.title = in.readString();
        this.vst_media = in.readParcelable(VstMediaBean.class.getClassLoader());
        this.tags = in.readParcelable(TagsBean.class.getClassLoader());
        this.update_time = in.readString();
        this.release_date = in.readString();
        this.series = in.readInt();
        this.movie_length = in.readInt();
        this.title_fulltext = in.readString();
        this.id = in.readString();
        this.category = in.readString();
        this.user_also_like = in.readParcelable(UserAlsoLikeBean.class.getClassLoader());
        this.want_population = in.readParcelable(WantPopulationBean.class.getClassLoader());
        this.urls = in.readParcelable(UrlsBean.class.getClassLoader());
        this.score_population = in.readParcelable(ScorePopulationBean.class.getClassLoader());
        this.movie_ids = in.readParcelable(MovieIdsBean.class.getClassLoader());
        this.comment_cnts = in.readParcelable(CommentCntsBean.class.getClassLoader());
        this.wathed_population = in.readParcelable(WathedPopulationBean.class.getClassLoader());
        this.style_ranks = in.readParcelable(StyleRanksBean.class.getClassLoader());
        this.styles = in.readParcelable(StylesBean.class.getClassLoader());
        this.poster = in.readString();
        // createStringArrayList builds a new ArrayList on each call. The rebuilt bean therefore
        // shares no list instance with the bean that was written.
        this.screenwriter = in.createStringArrayList();
        this.artist_fulltext = in.createStringArrayList();
        this.artist = in.createStringArrayList();
        this.director = in.createStringArrayList();
        this.participator = in.createStringArrayList();
        this.union_styles = in.createStringArrayList();
        this.director_fulltext = in.createStringArrayList();
        this.region = in.createStringArrayList();
        this.title_alias = in.createStringArrayList();
        this.lan = in.createStringArrayList();
        this.awards = in.createStringArrayList();
        this.awards_fulltext = in.createStringArrayList();
    }

    /**
     * The framework looks up this public static field by the name CREATOR when it rebuilds a
     * TVBatchDataBean from a Parcel. Renaming it or making it non-static breaks that lookup.
     */
    public static final Parcelable.Creator<TVBatchDataBean> CREATOR = new Parcelable.Creator<TVBatchDataBean>() {
        @Override
        public TVBatchDataBean createFromParcel(Parcel source) {
            return new TVBatchDataBean(source);
        }

        @Override
        public TVBatchDataBean[] newArray(int size) {
            return new TVBatchDataBean[size];
        }
    };

    /**
     * Strings are wrapped in single quotes and other values use their own toString. Nested beans
     * that do not override toString print in Object's default class-name-and-hash form, so only
     * IqiyiMediaBean and its episodes show their field values here.
     */
    @Override
    public String toString() {
        return "TVBatchDataBean{" +
                "iqiyi_media=" + iqiyi_media +
                ", scores=" + scores +
                ", year='" + year + '\'' +
                ", hot=" + hot +
                ", title='" + title + '\'' +
                ", vst_media=" + vst_media +
                ", tags=" + tags +
                ", update_time='" + update_time + '\'' +
                ", release_date='" + release_date + '\'' +
                ", series=" + series +
                ", movie_length=" + movie_length +
                ", title_fulltext='" + title_fulltext + '\'' +
                ", id='" + id + '\'' +
                ", category='" + category + '\'' +
                ", user_also_like=" + user_also_like +
                ", want_population=" + want_population +
                ", urls=" + urls +
                ", score_population=" + score_population +
                ", seasons=" + seasons +
                ", movie_ids=" + movie_ids +
                ", comment_cnts=" + comment_cnts +
                ", wathed_population=" + wathed_population +
                ", style_ranks=" + style_ranks +
                ", styles=" + styles +
                ", poster='" + poster + '\'' +
                ", screenwriter=" + screenwriter +
                ", artist_fulltext=" + artist_fulltext +
                ", artist=" + artist +
                ", director=" + director +
                ", participator=" + participator +
                ", union_styles=" + union_styles +
                ", director_fulltext=" + director_fulltext +
                ", region=" + region +
                ", title_alias=" + title_alias +
                ", lan=" + lan +
                ", awards=" + awards +
                ", awards_fulltext=" + awards_fulltext +
                '}';
    }

    /**
     * Has no public constructor, so in this file instances come only from CREATOR reading a
     * Parcel. It nests a list of EpInfoBean and parcels that list with typed-list calls instead of
     * writeParcelable.
     */
    public static class IqiyiMediaBean implements Parcelable {
        @Override
        public String toString() {
            return "IqiyiMediaBean{" +
                    "albumId=" + albumId +
                    ", videoId=" + videoId +
                    ", hot=" + hot +
                    ", type='" + type + '\'' +
                    ", isVip=" + isVip +
                    ", effective=" + effective +
                    ", picUrl='" + picUrl + '\'' +
                    ", playCount=" + playCount +
                    ", sourceCode=" + sourceCode +
                    ", focusName='" + focusName + '\'' +
                    ", posterUrl='" + posterUrl + '\'' +
                    ", epProbation=" + epProbation +
                    ", series=" + series +
                    ", channelId=" + channelId +
                    ", desc='" + desc + '\'' +
                    ", epInfo=" + epInfo +
                    '}';
        }

        /**
         * albumId and videoId are both longs, written one after the other. Swapping their order in
         * only one of the two parcel methods throws nothing and exchanges the two ids, for example
         * albumId 11 and videoId 22 come back as 22 and 11.
         */
        private long albumId;
        private long videoId;
        private int hot;
        private String type;
        /**
         * Kept as an int, not a boolean, and parcelled with writeInt, so any int value passes
         * through unchanged.
         */
        private int isVip;
        private int effective;
        private String picUrl;
        private int playCount;
        private int sourceCode;
        private String focusName;
        private String posterUrl;
        private int epProbation;
        private int series;
        private int channelId;
        private String desc;
        /**
         * List of nested episode beans. Its elements are parcelled with EpInfoBean's own
         * writeToParcel, with no class names stored.
         */
        private List<EpInfoBean> epInfo;

        public long getAlbumId() {
            return albumId;
        }

        public void setAlbumId(long albumId) {
            this.albumId = albumId;
        }

        public long getVideoId() {
            return videoId;
        }

        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getEffective() {
            return effective;
        }

        public void setEffective(int effective) {
            this.effective = effective;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public int getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(int sourceCode) {
            this.sourceCode = sourceCode;
        }

        public String getFocusName() {
            return focusName;
        }

        public void setFocusName(String focusName) {
            this.focusName = focusName;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public int getEpProbation() {
            return epProbation;
        }

        public void setEpProbation(int epProbation) {
            this.epProbation = epProbation;
        }

        public int getSeries() {
            return series;
        }

        public void setSeries(int series) {
            this.series = series;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<EpInfoBean> getEpInfo() {
            return epInfo;
        }

        public void setEpInfo(List<EpInfoBean> epInfo) {
            this.epInfo = epInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here is the contract with the Parcel constructor below. The epInfo list is
         * written last, so its variable length does not shift any fixed-size field before it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.albumId);
            dest.writeLong(this.videoId);
            dest.writeInt(this.hot);
            dest.writeString(this.type);
            dest.writeInt(this.isVip);
            dest.writeInt(this.effective);
            dest.writeString(this.picUrl);
            dest.writeInt(this.playCount);
            dest.writeInt(this.sourceCode);
            dest.writeString(this.focusName);
            dest.writeString(this.posterUrl);
            dest.writeInt(this.epProbation);
            dest.writeInt(this.series);
            dest.writeInt(this.channelId);
            dest.writeString(this.desc);
            // writeTypedList writes the element count, then for each element a presence flag
            // followed by that element's own writeToParcel. A null list writes -1 and nothing
            // else.
            dest.writeTypedList(this.epInfo);
        }

        /**
         * Reads in the same order as writeToParcel. It is protected, so code outside the package
         * and its subclasses must go through CREATOR.
         */
        protected IqiyiMediaBean(Parcel in) {
            this.albumId = in.readLong();
            this.videoId = in.readLong();
            this.hot = in.readInt();
            this.type = in.readString();
            this.isVip = in.readInt();
            this.effective = in.readInt();
            this.picUrl = in.readString();
            this.playCount = in.readInt();
            this.sourceCode = in.readInt();
            this.focusName = in.readString();
            this.posterUrl = in.readString();
            this.epProbation = in.readInt();
            this.series = in.readInt();
            this.channelId = in.readInt();
            this.desc = in.readString();
            // Uses EpInfoBean.CREATOR directly, since writeTypedList stored no class names. A -1
            // count yields null, and a 0 count yields an empty ArrayList.
            this.epInfo = in.createTypedArrayList(EpInfoBean.CREATOR);
        }

        /**
         * Reached through the outer bean's readParcelable after the class name written by
         * writeParcelable has been resolved to IqiyiMediaBean.
         */
        public static final Parcelable.Creator<IqiyiMediaBean> CREATOR = new Parcelable.Creator<IqiyiMediaBean>() {
            @Override
            public IqiyiMediaBean createFromParcel(Parcel source) {
                return new IqiyiMediaBean(source);
            }

            @Override
            public IqiyiMediaBean[] newArray(int size) {
                return new IqiyiMediaBean[size];
            }
        };

        /**
         * Leaf bean holding only ints, a long and strings. It has no nested Parcelables, so its
         * parcel form is a fixed sequence of primitive and string writes.
         */
        public static class EpInfoBean implements Parcelable {
            private int epOrder;
            private String year;
            private int epIsVip;
            private int epLen;
            private String epPicUrl;
            /**
             * A long here, while VstMediaBean keeps its videoId as a String. Values moved between
             * the two need an explicit conversion.
             */
            private long videoId;
            private String type;
            private String epName;
            private int epType;
            private String epFocus;

            public int getEpOrder() {
                return epOrder;
            }

            public void setEpOrder(int epOrder) {
                this.epOrder = epOrder;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public int getEpIsVip() {
                return epIsVip;
            }

            public void setEpIsVip(int epIsVip) {
                this.epIsVip = epIsVip;
            }

            public int getEpLen() {
                return epLen;
            }

            public void setEpLen(int epLen) {
                this.epLen = epLen;
            }

            public String getEpPicUrl() {
                return epPicUrl;
            }

            public void setEpPicUrl(String epPicUrl) {
                this.epPicUrl = epPicUrl;
            }

            public long getVideoId() {
                return videoId;
            }

            public void setVideoId(long videoId) {
                this.videoId = videoId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getEpName() {
                return epName;
            }

            public void setEpName(String epName) {
                this.epName = epName;
            }

            public int getEpType() {
                return epType;
            }

            public void setEpType(int epType) {
                this.epType = epType;
            }

            public String getEpFocus() {
                return epFocus;
            }

            public void setEpFocus(String epFocus) {
                this.epFocus = epFocus;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Ten writes in the order epOrder, year, epIsVip, epLen, epPicUrl, videoId, type,
             * epName, epType, epFocus. The constructor below repeats that order. Both must change
             * together.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.epOrder);
                dest.writeString(this.year);
                dest.writeInt(this.epIsVip);
                dest.writeInt(this.epLen);
                dest.writeString(this.epPicUrl);
                dest.writeLong(this.videoId);
                dest.writeString(this.type);
                dest.writeString(this.epName);
                dest.writeInt(this.epType);
                dest.writeString(this.epFocus);
            }

            /**
             * Rebuilds one episode in write order. It is called once per non-null element when
             * IqiyiMediaBean reads its typed list.
             */
            protected EpInfoBean(Parcel in) {
                this.epOrder = in.readInt();
                this.year = in.readString();
                this.epIsVip = in.readInt();
                this.epLen = in.readInt();
                this.epPicUrl = in.readString();
                this.videoId = in.readLong();
                this.type = in.readString();
                this.epName = in.readString();
                this.epType = in.readInt();
                this.epFocus = in.readString();
            }

            public static final Parcelable.Creator<EpInfoBean> CREATOR = new Parcelable.Creator<EpInfoBean>() {
                @Override
                public EpInfoBean createFromParcel(Parcel source) {
                    return new EpInfoBean(source);
                }

                @Override
                public EpInfoBean[] newArray(int size) {
                    return new EpInfoBean[size];
                }
            };

            /**
             * Same quoting rule as the outer toString. The outer bean's output shows this text
             * inside the epInfo list's own bracketed list form.
             */
            @Override
            public String toString() {
                return "EpInfoBean{" +
                        "epOrder=" + epOrder +
                        ", year='" + year + '\'' +
                        ", epIsVip=" + epIsVip +
                        ", epLen=" + epLen +
                        ", epPicUrl='" + epPicUrl + '\'' +
                        ", videoId=" + videoId +
                        ", type='" + type + '\'' +
                        ", epName='" + epName + '\'' +
                        ", epType=" + epType +
                        ", epFocus='" + epFocus + '\'' +
                        '}';
            }
        }
    }

    //iqiyi_score、douban_score
    public static class ScoresBean implements Parcelable {
        /**
         * Both scores are doubles written back to back, 8 bytes each. For example, scores of 8.5
         * and 7.9 take 16 bytes and must be read in the same order, or they swap silently.
         */
        private double iqiyi_score;
        private double douban_score;

        public double getIqiyi_score() {
            return iqiyi_score;
        }

        public void setIqiyi_score(double iqiyi_score) {
            this.iqiyi_score = iqiyi_score;
        }

        public double getDouban_score() {
            return douban_score;
        }

        public void setDouban_score(double douban_score) {
            this.douban_score = douban_score;
        }

        /**
         * Placed before writeToParcel in the source, but it reads the two doubles in the order
         * that writeToParcel writes them.
         */
        protected ScoresBean(Parcel in) {
            this.iqiyi_score = in.readDouble();
            this.douban_score = in.readDouble();
        }

        /**
         * The only way shown here to create a ScoresBean, since its sole constructor takes a
         * Parcel.
         */
        public static final Parcelable.Creator<ScoresBean> CREATOR = new Parcelable.Creator<ScoresBean>() {
            @Override
            public ScoresBean createFromParcel(Parcel source) {
                return new ScoresBean(source);
            }

            @Override
            public ScoresBean[] newArray(int size) {
                return new ScoresBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.iqiyi_score);
            dest.writeDouble(this.douban_score);
        }
    }

    //playCount、posterUrl、videoId
    public static class VstMediaBean implements Parcelable {
        /**
         * Written as int, String, String. The constructor reads playCount first, then the two
         * strings in the same order.
         */
        private int playCount;
        private String posterUrl;
        private String videoId;

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.playCount);
            dest.writeString(this.posterUrl);
            dest.writeString(this.videoId);
        }

        /**
         * Reads playCount, posterUrl and videoId in write order. Either string may come back null
         * if it was null when written.
         */
        protected VstMediaBean(Parcel in) {
            this.playCount = in.readInt();
            this.posterUrl = in.readString();
            this.videoId = in.readString();
        }

        public static final Parcelable.Creator<VstMediaBean> CREATOR = new Parcelable.Creator<VstMediaBean>() {
            @Override
            public VstMediaBean createFromParcel(Parcel source) {
                return new VstMediaBean(source);
            }

            @Override
            public VstMediaBean[] newArray(int size) {
                return new VstMediaBean[size];
            }
        };
    }

    //iqiyi_tags
    public static class TagsBean implements Parcelable {
        /**
         * A single string list, so the parcel form is a count followed by the strings, or -1 when
         * the list is null.
         */
        private List<String> iqiyi_tags;

        public List<String> getIqiyi_tags() {
            return iqiyi_tags;
        }

        public void setIqiyi_tags(List<String> iqiyi_tags) {
            this.iqiyi_tags = iqiyi_tags;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.iqiyi_tags);
        }

        /**
         * createStringArrayList returns null for a list that was null when written, so callers
         * must check before iterating.
         */
        protected TagsBean(Parcel in) {
            this.iqiyi_tags = in.createStringArrayList();
        }

        public static final Parcelable.Creator<TagsBean> CREATOR = new Parcelable.Creator<TagsBean>() {
            @Override
            public TagsBean createFromParcel(Parcel source) {
                return new TagsBean(source);
            }

            @Override
            public TagsBean[] newArray(int size) {
                return new TagsBean[size];
            }
        };
    }

    //douban_also_like
    public static class UserAlsoLikeBean implements Parcelable {
        /**
         * Like TagsBean, a single string list wrapped in its own Parcelable. The outer bean can
         * hold it as null or as a bean whose list is null, and the two cases are parcelled
         * differently.
         */
        private List<String> douban_also_like;

        public List<String> getDouban_also_like() {
            return douban_also_like;
        }

        public void setDouban_also_like(List<String> douban_also_like) {
            this.douban_also_like = douban_also_like;
        }

        /**
         * Placed ahead of writeToParcel, but it reads the one list that writeToParcel writes.
         */
        protected UserAlsoLikeBean(Parcel in) {
            this.douban_also_like = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.douban_also_like);
        }

        public static final Parcelable.Creator<UserAlsoLikeBean> CREATOR = new Parcelable.Creator<UserAlsoLikeBean>() {
            @Override
            public UserAlsoLikeBean createFromParcel(Parcel source) {
                return new UserAlsoLikeBean(source);
            }

            @Override
            public UserAlsoLikeBean[] newArray(int size) {
                return new UserAlsoLikeBean[size];
            }
        };
    }

    // douban_want_population
    public static class WantPopulationBean implements Parcelable {
        /**
         * Single int wrapped in a bean. A null bean and a bean holding 0 stay distinct through
         * parcelling, because the outer writeParcelable marks the null.
         */
        private int douban_want_population;

        public int getDouban_want_population() {
            return douban_want_population;
        }

        public void setDouban_want_population(int douban_want_population) {
            this.douban_want_population = douban_want_population;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.douban_want_population);
        }

        /**
         * Reads the one int that writeToParcel writes. It is 4 bytes, so the outer reader's
         * position stays aligned for the next nested bean.
         */
        protected WantPopulationBean(Parcel in) {
            this.douban_want_population = in.readInt();
        }

        public static final Parcelable.Creator<WantPopulationBean> CREATOR = new Parcelable.Creator<WantPopulationBean>() {
            @Override
            public WantPopulationBean createFromParcel(Parcel source) {
                return new WantPopulationBean(source);
            }

            @Override
            public WantPopulationBean[] newArray(int size) {
                return new WantPopulationBean[size];
            }
        };
    }

    //douban_url
    public static class UrlsBean implements Parcelable {
        /**
         * Single string, written with writeString. A null value round-trips as null.
         */
        private String douban_url;

        public String getDouban_url() {
            return douban_url;
        }

        public void setDouban_url(String douban_url) {
            this.douban_url = douban_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.douban_url);
        }

        protected UrlsBean(Parcel in) {
            this.douban_url = in.readString();
        }

        public static final Parcelable.Creator<UrlsBean> CREATOR = new Parcelable.Creator<UrlsBean>() {
            @Override
            public UrlsBean createFromParcel(Parcel source) {
                return new UrlsBean(source);
            }

            @Override
            public UrlsBean[] newArray(int size) {
                return new UrlsBean[size];
            }
        };
    }

    //douban_score_population
    public static class ScorePopulationBean implements Parcelable {
        /**
         * Single int count. Parcelling keeps any int value unchanged, including negative ones.
         */
        private int douban_score_population;

        public int getDouban_score_population() {
            return douban_score_population;
        }

        public void setDouban_score_population(int douban_score_population) {
            this.douban_score_population = douban_score_population;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.douban_score_population);
        }

        protected ScorePopulationBean(Parcel in) {
            this.douban_score_population = in.readInt();
        }

        public static final Parcelable.Creator<ScorePopulationBean> CREATOR = new Parcelable.Creator<ScorePopulationBean>() {
            @Override
            public ScorePopulationBean createFromParcel(Parcel source) {
                return new ScorePopulationBean(source);
            }

            @Override
            public ScorePopulationBean[] newArray(int size) {
                return new ScorePopulationBean[size];
            }
        };
    }

    //douban_movie_id
    public static class MovieIdsBean implements Parcelable {
        /**
         * Kept as a String, so the identifier is carried through parcelling as text, with no
         * numeric parsing.
         */
        private String douban_movie_id;

        public String getDouban_movie_id() {
            return douban_movie_id;
        }

        public void setDouban_movie_id(String douban_movie_id) {
            this.douban_movie_id = douban_movie_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.douban_movie_id);
        }

        protected MovieIdsBean(Parcel in) {
            this.douban_movie_id = in.readString();
        }

        public static final Parcelable.Creator<MovieIdsBean> CREATOR = new Parcelable.Creator<MovieIdsBean>() {
            @Override
            public MovieIdsBean createFromParcel(Parcel source) {
                return new MovieIdsBean(source);
            }

            @Override
            public MovieIdsBean[] newArray(int size) {
                return new MovieIdsBean[size];
            }
        };
    }

    //douban_short_comment_cnt、douban_long_comment_cnt
    public static class CommentCntsBean implements Parcelable {
        /**
         * Two ints in fixed order, short count first and then long count. Reading them in the
         * other order would exchange them, for example 120 and 5 becoming 5 and 120.
         */
        private int douban_short_comment_cnt;
        private int douban_long_comment_cnt;

        public int getDouban_short_comment_cnt() {
            return douban_short_comment_cnt;
        }

        public void setDouban_short_comment_cnt(int douban_short_comment_cnt) {
            this.douban_short_comment_cnt = douban_short_comment_cnt;
        }

        public int getDouban_long_comment_cnt() {
            return douban_long_comment_cnt;
        }

        public void setDouban_long_comment_cnt(int douban_long_comment_cnt) {
            this.douban_long_comment_cnt = douban_long_comment_cnt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.douban_short_comment_cnt);
            dest.writeInt(this.douban_long_comment_cnt);
        }

        /**
         * Reads the two counts in write order, short count first.
         */
        protected CommentCntsBean(Parcel in) {
            this.douban_short_comment_cnt = in.readInt();
            this.douban_long_comment_cnt = in.readInt();
        }

        public static final Parcelable.Creator<CommentCntsBean> CREATOR = new Parcelable.Creator<CommentCntsBean>() {
            @Override
            public CommentCntsBean createFromParcel(Parcel source) {
                return new CommentCntsBean(source);
            }

            @Override
            public CommentCntsBean[] newArray(int size) {
                return new CommentCntsBean[size];
            }
        };
    }

    //douban_wathed_population
    public static class WathedPopulationBean implements Parcelable {
        /**
         * Single int. The field name is spelled as it stands, and the getter and setter use the
         * same spelling.
         */
        private int douban_wathed_population;

        public int getDouban_wathed_population() {
            return douban_wathed_population;
        }

        public void setDouban_wathed_population(int douban_wathed_population) {
            this.douban_wathed_population = douban_wathed_population;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.douban_wathed_population);
        }

        protected WathedPopulationBean(Parcel in) {
            this.douban_wathed_population = in.readInt();
        }

        public static final Parcelable.Creator<WathedPopulationBean> CREATOR = new Parcelable.Creator<WathedPopulationBean>() {
            @Override
            public WathedPopulationBean createFromParcel(Parcel source) {
                return new WathedPopulationBean(source);
            }

            @Override
            public WathedPopulationBean[] newArray(int size) {
                return new WathedPopulationBean[size];
            }
        };
    }

    //douban_style_ranks
    public static class StyleRanksBean implements Parcelable {
        /**
         * Holds an instance of an empty nested class. Only the getter, the setter and the object's
         * identity carry it.
         */
        private DoubanStyleRanksBean douban_style_ranks;

        public DoubanStyleRanksBean getDouban_style_ranks() {
            return douban_style_ranks;
        }

        public void setDouban_style_ranks(DoubanStyleRanksBean douban_style_ranks) {
            this.douban_style_ranks = douban_style_ranks;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // douban_style_ranks carries no fields, so nothing is parcelled
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Reads nothing, matching the empty writeToParcel, so the outer reader stays aligned. A
         * rebuilt StyleRanksBean always has douban_style_ranks as null, whatever was set before
         * parcelling.
         */
        protected StyleRanksBean(Parcel in) {
        }

        /**
         * Still needed even though no fields are read, because the outer readParcelable looks up
         * this CREATOR by the stored class name.
         */
        public static final Parcelable.Creator<StyleRanksBean> CREATOR = new Parcelable.Creator<StyleRanksBean>() {
            @Override
            public StyleRanksBean createFromParcel(Parcel source) {
                return new StyleRanksBean(source);
            }

            @Override
            public StyleRanksBean[] newArray(int size) {
                return new StyleRanksBean[size];
            }
        };

        /**
         * Declares no fields and does not implement Parcelable, which fits the empty parcel
         * methods of its enclosing bean.
         */
        public static class DoubanStyleRanksBean {
        }
    }

    //douban_styles
    public static class StylesBean implements Parcelable {
        /**
         * A single string list, parcelled the same way as TagsBean and UserAlsoLikeBean.
         */
        private List<String> douban_styles;

        public List<String> getDouban_styles() {
            return douban_styles;
        }

        public void setDouban_styles(List<String> douban_styles) {
            this.douban_styles = douban_styles;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.douban_styles);
        }

        /**
         * Reads the one list written by writeToParcel. A null list comes back as null, and an
         * empty list comes back as an empty ArrayList.
         */
        protected StylesBean(Parcel in) {
            this.douban_styles = in.createStringArrayList();
        }

        /**
         * Last of the nested creators. The outer constructor reaches it through readParcelable
         * after reading every earlier nested bean.
         */
        public static final Parcelable.Creator<StylesBean> CREATOR = new Parcelable.Creator<StylesBean>() {
            @Override
            public StylesBean createFromParcel(Parcel source) {
                return new StylesBean(source);
            }

            @Override
            public StylesBean[] newArray(int size) {
                return new StylesBean[size];
            }
        };
    }
}
