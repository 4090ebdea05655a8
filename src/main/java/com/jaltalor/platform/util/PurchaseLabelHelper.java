/*
 * Builds purchase button text and album badge decisions from an album's price list, its VIP flags
 * and the user's VIP state. buildPurchaseLabel uses only the first price entry. When the discount
 * is large enough, it appends a smaller, struck-through original price. chooseLabelIcon picks a
 * corner icon resource. BadgeState reads the album and user state once at construction, so its
 * answers do not follow later changes.
 */
package com.jaltalor.platform.util;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;

import com.jaltalor.platform.R;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.album.model2.PriceTypeInfo;
import com.jaltalor.platform.user.UserCache;

import java.text.DecimalFormat;
import java.util.List;

public class PurchaseLabelHelper {

    public static String formatDecimal(float v) {
        // Rounds to at most two decimals and drops trailing zeros: 12.0 gives "12", 9.9 gives
        // "9.9" and 3.456 gives "3.46".
        DecimalFormat df2 = new DecimalFormat("#.##");
        return df2.format(v);
    }

    @NonNull
    public static CharSequence buildPurchaseLabel(AlbumItem albumItem) {
        if (albumItem.getPriceTypeInfos() == null || albumItem.getPriceTypeInfos().isEmpty()) {
            return "无价格";
        }
        // 专辑有多条价格时取第一条
        List<PriceTypeInfo> albumPriceList = albumItem.getPriceTypeInfos();
        int start = 0;
        PriceTypeInfo albumPrice = albumPriceList.get(0);

        StringBuilder label = new StringBuilder();
        // 1, 单集 2, 专辑
        if (albumPrice.getPriceType() == 2) {
            label.append("购买专辑");
        } else {
            label.append("购买");
        }

        label.append(" | ");
        label.append(formatDecimal(albumPrice.getDiscountedPrice()));
        // normalizePriceUnit may return null, which StringBuilder appends as the text "null".
        label.append(normalizePriceUnit(albumPrice));
        // Example: price 30 and discounted 19.9 differ by 10.1, so the original price is appended;
        // equal prices, or a gap of 0.01 or less, show only the discounted price.
        if ((albumPrice.getPrice() - albumPrice.getDiscountedPrice()) > 0.01F) {
            label.append("   ");
            //加删除线
            start = label.length();
            label.append("原价: ");
            label.append(formatDecimal(albumPrice.getPrice()));
            label.append(normalizePriceUnit(albumPrice));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        // start is above 0 only when the original price was appended, because the label always has
        // text before it.
        if (start > 0) {
            // 12 dp, normal weight, white with partial alpha; both spans run from start to the end
            // of the label.
            TextAppearanceSpan span = new TextAppearanceSpan(
                    null, Typeface.NORMAL, DisplayUtils.dpToPx(12.0F),
                    ColorStateList.valueOf(0xBBFFFFFF), null);
            builder.setSpan(span, start, label.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(new StrikethroughSpan(), start, label.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Nullable
    private static String normalizePriceUnit(PriceTypeInfo albumPrice) {
        String nativePriceUnit = albumPrice.getPriceUnit();
        if (nativePriceUnit == null) {
            return null;
        }
        // Only the unit text changes; the amount is not converted.
        return nativePriceUnit.replace("喜点", "元");
    }

    public static boolean isSingleAlbumItem(AlbumItem albumItem) {
        List<PriceTypeInfo> priceList = albumItem.getPriceTypeInfos();
        if (priceList == null || priceList.isEmpty()) {
            return false;
        }
        PriceTypeInfo albumPrice = priceList.get(0);
        // Only the first price entry decides, and an album without prices never counts as single.
        return albumPrice.getPriceType() == 1;
    }

    // 处理角标，会根据当前的VIP状态来显示对应的角标
    public static int getLabelResource(AlbumItem albumItem) {
        // 0 means no icon, the same value chooseLabelIcon returns for unpaid albums.
        if (albumItem == null) {
            return 0;
        }
        // isPaid is passed as isBoutique and isVipExclusive as isDiscount.
        return chooseLabelIcon(albumItem.isPaid(), albumItem.isVipFree(), albumItem.isVipExclusive());
    }

    // 基于专辑的配置项返回应该显示的角标
    public static int chooseLabelIcon(boolean isBoutique, boolean isVipFree, boolean isDiscount) {
        // The VIP icon goes only to VIP-free albums when the session allows VIP-free access; any
        // other paid album gets the boutique icon.
        if (!isBoutique) {
            return 0;
        } else if (isVipFree && UserSession.getInstance(AppContext.getApplication()).isAuthVipFree()) {
            if (isDiscount) {
                return R.mipmap.jaltalor_vip_label;
            }
            return R.mipmap.jaltalor_vip_label;
        } else {
            return R.mipmap.jaltalor_jingpin_lable;
        }
    }

    // 创建用于专辑徽章的基础状态对象
    public static BadgeState createBadgeState(AlbumItem album, boolean hidePromptForSingleExclusiveAlbum) {
        return new BadgeState(album, hidePromptForSingleExclusiveAlbum);
    }

    public static class BadgeState {
        private boolean vipBadge, paidBadge, discountBadge, freeMode, hidePrompt;

        public BadgeState(AlbumItem album, boolean hidePromptForSingleExclusiveAlbum) {
            // Cleared when the user has neither VIP-free authorisation nor an active VIP in
            // UserCache.
            vipBadge = album.isPaid() && album.isVipFree();
            if (!UserSession.getInstance(AppContext.getApplication()).isAuthVipFree() && !UserCache.isVipActive()) {
                vipBadge = false;
            }
            // Paid albums that are not VIP exclusive; discountBadge further requires the first
            // price to be of type 1.
            paidBadge = album.isPaid() && !album.isVipExclusive();
            discountBadge = paidBadge && PurchaseLabelHelper.isSingleAlbumItem(album);
            freeMode = UserCache.isVipActive();
            hidePrompt = hidePromptForSingleExclusiveAlbum;
        }

        /**
         * Order: no flag gives false; a VIP badge with an active VIP gives false; a paid badge
         * gives true when discounted, else !hidePrompt. Example: vipBadge and paidBadge true,
         * freeMode false, discountBadge false and hidePrompt true give false.
         */
        public boolean shouldShowBadge() {
            if (!vipBadge && !paidBadge) {
                return false;
            }
            if (vipBadge) {
                if (freeMode) {
                    return false;
                }
            }
            if (paidBadge) {
                if (discountBadge) {
                    return true;
                } else {
                    return !hidePrompt;
                }
            }
            return true;
        }


        public boolean isVipFreeMode() {
            return vipBadge && freeMode;
        }

        public boolean hasSingleBadge() {
            // True when exactly one of the two badge flags is set.
            return vipBadge ^ paidBadge;
        }

        public boolean getVipBadge() {
            return vipBadge;
        }

        public boolean getPaidBadge() {
            return paidBadge;
        }

        public boolean getDiscountBadge() {
            return discountBadge;
        }
    }
}
