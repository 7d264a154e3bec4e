/*
 * Inflates or wraps the share_video_select_view tree and holds typed references to a LinearLayout
 * root and eleven children: two AppCompatImageViews, four AppCompatTextViews, three RecyclerViews
 * and two NestedVerticalScrollableHost views. Both inflate overloads funnel into bind, which
 * resolves each child by ID in declaration order and either returns a complete binding or throws
 * naming the first ID not found.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.history.view.NestedVerticalScrollableHost;

public final class ShareVideoSelectViewBinding implements ViewBinding {

    @NonNull public final LinearLayout rootView;

    /**
     * backButton and ivBack are separate AppCompatImageView references from back_button and
     * iv_back; the layout must contain both.
     */
    @NonNull public final AppCompatImageView backButton;

    @NonNull public final AppCompatTextView titleInDialog;

    /**
     * renderList and scrollableHost are both NestedVerticalScrollableHost, bound to render_list
     * and scrollable_host; only their IDs tell them apart.
     */
    @NonNull public final NestedVerticalScrollableHost renderList;

    /**
     * recyclerView, rvPhoto and videoList are three distinct RecyclerView references from
     * recycler_view, rv_photo and video_list.
     */
    @NonNull public final RecyclerView recyclerView;

    @NonNull public final AppCompatTextView txtDone;

    @NonNull
    public final AppCompatTextView btnNext;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final RecyclerView rvPhoto;

    @NonNull
    public final NestedVerticalScrollableHost scrollableHost;

    @NonNull
    public final AppCompatTextView tvSelectNum;

    @NonNull
    public final RecyclerView videoList;

    /**
     * Parameter order mirrors the field order, and several parameters share a type (recyclerView,
     * rvPhoto and videoList are all RecyclerView), so a swap compiles silently; bind passes them
     * in exactly this order.
     */
    public ShareVideoSelectViewBinding(@NonNull LinearLayout rootView,
                                       @NonNull AppCompatImageView backButton,
                                       @NonNull AppCompatTextView titleInDialog,
                                       @NonNull NestedVerticalScrollableHost renderList,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull AppCompatTextView txtDone,
            @NonNull AppCompatTextView btnNext,
            @NonNull AppCompatImageView ivBack,
            @NonNull RecyclerView rvPhoto,
            @NonNull NestedVerticalScrollableHost scrollableHost,
            @NonNull AppCompatTextView tvSelectNum,
            @NonNull RecyclerView videoList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleInDialog = titleInDialog;
        this.renderList = renderList;
        this.recyclerView = recyclerView;
        this.txtDone = txtDone;
        this.btnNext = btnNext;
        this.ivBack = ivBack;
        this.rvPhoto = rvPhoto;
        this.scrollableHost = scrollableHost;
        this.tvSelectNum = tvSelectNum;
        this.videoList = videoList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareVideoSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareVideoSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so the returned root is the layout's own LinearLayout; addView then
        // attaches it only on request, and a null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.share_video_select_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareVideoSelectViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before every lookup so a break leaves it on the failing ID. Example: if
            // the layout lacks rv_photo but has every earlier ID, seven lookups succeed, the
            // eighth breaks, and the message names rv_photo.
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.title_in_dialog;
            AppCompatTextView titleInDialog = ViewBindings.findChildViewById(rootView, id);
            if (titleInDialog == null) break missingId;
            id = R.id.render_list;
            NestedVerticalScrollableHost renderList = ViewBindings.findChildViewById(rootView, id);
            if (renderList == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.txt_done;
            AppCompatTextView txtDone = ViewBindings.findChildViewById(rootView, id);
            if (txtDone == null) break missingId;
            id = R.id.btn_next;
            AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) break missingId;
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;
            id = R.id.rv_photo;
            RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rvPhoto == null) break missingId;
            id = R.id.scrollable_host;
            NestedVerticalScrollableHost scrollableHost = ViewBindings.findChildViewById(rootView, id);
            if (scrollableHost == null) break missingId;
            id = R.id.tv_select_num;
            AppCompatTextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectNum == null) break missingId;
            id = R.id.video_list;
            RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
            if (videoList == null) break missingId;
            // Every child has been found at this point; the remaining failure is a
            // ClassCastException if the root is not a LinearLayout.
            return new ShareVideoSelectViewBinding((LinearLayout) rootView, backButton, titleInDialog, renderList,
                    recyclerView, txtDone, btnNext, ivBack, rvPhoto, scrollableHost,
                    tvSelectNum, videoList);
        }
        // getResourceName turns the numeric ID into a readable package:type/name string for the
        // message; it runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
