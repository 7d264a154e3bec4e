/*
 * Binds the fragment_how_add_widget layout, a LinearLayout root with two required text children,
 * into final fields. The inflate overloads inflate the layout detached, optionally attach it and
 * call bind. bind checks instruction_text and then add_now_btn_fhaw, and throws a
 * NullPointerException naming the first one that is missing.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentHowAddWidgetBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView instructionText;

    @NonNull

    public final AppCompatTextView addNowBtnFhaw;


    /**
     * Both text parameters are AppCompatTextView, so passing them in the wrong order compiles and
     * leaves each field holding the other view.
     */
    public FragmentHowAddWidgetBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull AppCompatTextView instructionText,
            @NonNull AppCompatTextView addNowBtnFhaw) {
        this.rootLayout = rootLayout;
        this.instructionText = instructionText;
        this.addNowBtnFhaw = addNowBtnFhaw;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHowAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHowAddWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, with parent used only for layout parameters. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_how_add_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHowAddWidgetBinding bind(@NonNull View rootView) {
        int id;
        // id holds the lookup in progress, so a break reports the right child. If only
        // add_now_btn_fhaw is absent, instruction_text has already been found and the message
        // names add_now_btn_fhaw.
        missingId: {
            id = R.id.instruction_text;
            AppCompatTextView instructionText = ViewBindings.findChildViewById(rootView, id);
            if (instructionText == null) break missingId;
            id = R.id.add_now_btn_fhaw;
            AppCompatTextView addNowBtnFhaw = ViewBindings.findChildViewById(rootView, id);
            if (addNowBtnFhaw == null) break missingId;
            // The root must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups have succeeded.
            return new FragmentHowAddWidgetBinding((LinearLayout) rootView, instructionText, addNowBtnFhaw);
        }
        // This is reached only through a break; getResourceName turns the failing ID into its
        // readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
