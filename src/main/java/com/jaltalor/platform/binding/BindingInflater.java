/*
 * Maps a layout resource id to the binding class for that layout and builds the binding over an
 * inflated or existing view. inflate handles inflation and optional attaching, then hands off to
 * bind, which tests the id against each known layout in turn. Together they stand in for the
 * generated lookup that DataBindingUtil normally performs.
 */
package com.jaltalor.platform.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.databinding.AlbumListBinding;
import com.jaltalor.platform.databinding.AlbumPayImplBinding;
import com.jaltalor.platform.databinding.ClassifyFragmentBinding;
import com.jaltalor.platform.databinding.FragmentAlbumDetailIntroBinding;
import com.jaltalor.platform.databinding.FragmentSubscribedAlbumListBinding;
import com.jaltalor.platform.databinding.JaltalorFragmentAllSubjectCatagoryBinding;
import com.jaltalor.platform.databinding.JaltalorFragmentRecentPlayBinding;
import com.jaltalor.platform.databinding.SubjectFragmentBinding;
import com.jaltalor.platform.databinding.AlbumCategoryBinding;
import com.jaltalor.platform.databinding.AlbumDetailBinding;
import com.jaltalor.platform.databinding.DownloadedAlbumDetailHeaderBinding;
import com.jaltalor.platform.databinding.AlbumDetailHeaderBinding;
import com.jaltalor.platform.databinding.AlbumLoadingBinding;
import com.jaltalor.platform.databinding.AlbumPayDetailBinding;
import com.jaltalor.platform.databinding.AlbumTrackListBinding;
import com.jaltalor.platform.databinding.ChannelBinding;
import com.jaltalor.platform.databinding.ChannelMusicBinding;
import com.jaltalor.platform.databinding.JaltalorFragmentTopNewsBinding;
import com.jaltalor.platform.databinding.JaltalorFragmentVipBuyBinding;
import com.jaltalor.platform.databinding.JumpChannelBinding;
import com.jaltalor.platform.databinding.ClassifyListBinding;
import com.jaltalor.platform.databinding.ListenListDetailHeaderBinding;
import com.jaltalor.platform.databinding.MusicBinding;
import com.jaltalor.platform.databinding.NoResultBinding;
import com.jaltalor.platform.databinding.SearchBinding;
import com.jaltalor.platform.databinding.SearchResultBinding;
import com.jaltalor.platform.databinding.SearchTrackBinding;
import com.jaltalor.platform.databinding.JaltalorFragmentSearchAlbumBinding;
import com.jaltalor.platform.databinding.SubjectAlbumDetailHeaderBinding;

/**
 * Inflates a layout and binds it to its binding class, as data binding's DataBindingUtil does with its mapper.
 */
public class BindingInflater {

    /**
     * The caller picks T; if it does not match the class bind returns for layoutId, the unchecked
     * cast fails with ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends LayoutBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, which is the view the binding needs; the parent still supplies layout params.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        // The root was built from layoutId just above, so the binding matches the view tree it
        // looks up views in.
        return (T) bind(root, layoutId);
    }

    /**
     * Checks the id against each layout in order and returns on the first match. Being an if-chain
     * rather than a switch, it compiles even where R.layout fields are not constant expressions,
     * as in Android library modules. The root is not checked against the layout, so a mismatched
     * root yields a binding with null views.
     */
    public static LayoutBinding bind(View root, int layoutId) {
        // Layout names and binding class names follow no common pattern, so each line pairs them
        // explicitly: here content_music maps to ChannelMusicBinding.
        if (layoutId == R.layout.jaltalor_fragment_content_music) return ChannelMusicBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_channel) return ChannelBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_music) return MusicBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_loading) return AlbumLoadingBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_pay_impl_detail) return AlbumPayDetailBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_pay_impl_list) return AlbumTrackListBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_search) return SearchBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_search_result) return SearchResultBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_search_noresult) return NoResultBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_search_album) return JaltalorFragmentSearchAlbumBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_search_track) return SearchTrackBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_detail_header) return AlbumDetailHeaderBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_downloaded_album_detail_header) return DownloadedAlbumDetailHeaderBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_subject_album_detail_header) return SubjectAlbumDetailHeaderBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_listen_list_detail_header) return ListenListDetailHeaderBinding.bind(root);
        // The flavor_wifi album header maps to AlbumDetailBinding, a different class from the
        // AlbumDetailHeaderBinding used two lines above for the plain album header.
        if (layoutId == R.layout.jaltalor_flavor_wifi_fragment_album_detail_header) return AlbumDetailBinding.bind(root);
        // ChannelFragmentBinding, like MyFMFragmentBinding and TitleBarBinding below, comes from
        // this same package rather than from the imported databinding classes.
        if (layoutId == R.layout.jaltalor_fragment_my_fm_item) return ChannelFragmentBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_top_news) return JaltalorFragmentTopNewsBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_classify_list) return ClassifyListBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_list) return AlbumListBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_pay_impl) return AlbumPayImplBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_classify) return ClassifyFragmentBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_detail_intro) return FragmentAlbumDetailIntroBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_subscribed_album_list) return FragmentSubscribedAlbumListBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_all_subject_catagory) return JaltalorFragmentAllSubjectCatagoryBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_recent_play) return JaltalorFragmentRecentPlayBinding.bind(root);
        // The subject_loading layout uses SubjectFragmentBinding, not a class named after loading.
        if (layoutId == R.layout.jaltalor_fragment_subject_loading) return SubjectFragmentBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_album_category) return AlbumCategoryBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_my_fm) return MyFMFragmentBinding.bind(root);
        if (layoutId == R.layout.jaltalor_base_header_title_bar) return TitleBarBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_jump_channel) return JumpChannelBinding.bind(root);
        if (layoutId == R.layout.jaltalor_fragment_vip_buy) return JaltalorFragmentVipBuyBinding.bind(root);
        // An unknown id throws, and getResourceName turns it into a readable name such as
        // "com.jaltalor.platform:layout/x". If the id is not a resource at all, getResourceName
        // throws Resources.NotFoundException instead.
        throw new IllegalArgumentException("no binding for layout " + root.getResources().getResourceName(layoutId));
    }
}
