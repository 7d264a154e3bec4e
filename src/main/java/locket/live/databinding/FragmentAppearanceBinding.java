/*
 * Binds the fragment_appearance layout: a LinearLayout root, a title bar child wrapped in its own
 * nested binding, and three required option texts. Both inflate overloads end in bind, which fills
 * the fields only when every child is present. Otherwise bind throws a NullPointerException naming
 * the first missing ID, checked in the order title bar, then options one, two and three.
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

public final class FragmentAppearanceBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView optionOneText;

    @NonNull
    public final AppCompatTextView optionThreeText;

    @NonNull
    public final AppCompatTextView optionTwoText;

    @NonNull
    public final ActionTitleBarBinding titleBar;

    /**
     * The three option texts share the type AppCompatTextView and sit next to each other, so an
     * argument passed out of order would compile and bind the wrong option to a field.
     */
    public FragmentAppearanceBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ActionTitleBarBinding titleBar,
        @NonNull AppCompatTextView optionOneText,
        @NonNull AppCompatTextView optionTwoText,
        @NonNull AppCompatTextView optionThreeText
    ) {
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.optionOneText = optionOneText;
        this.optionTwoText = optionTwoText;
        this.optionThreeText = optionThreeText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, with parent used only for layout parameters. Attaching
        // happens through addView, so attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_appearance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppearanceBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break out of this block reports exactly the child
        // that was missing. If option_two_text were absent, for example, the message would name it
        // even though option_three_text is never checked.
        missingId: {
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            // The nested binding is built right after the title bar is found, before the option
            // texts are checked, so its bind still runs even when a later option turns out to be
            // missing.
            ActionTitleBarBinding binding_titleBar = ActionTitleBarBinding.bind(titleBar);
            id = R.id.option_one_text;
            AppCompatTextView optionOneText = ViewBindings.findChildViewById(rootView, id);
            if (optionOneText == null) break missingId;
            id = R.id.option_two_text;
            AppCompatTextView optionTwoText = ViewBindings.findChildViewById(rootView, id);
            if (optionTwoText == null) break missingId;
            id = R.id.option_three_text;
            AppCompatTextView optionThreeText = ViewBindings.findChildViewById(rootView, id);
            if (optionThreeText == null) break missingId;
            // The cast requires the layout root to be a LinearLayout; a root of any other class
            // throws ClassCastException here, after all the child lookups have passed.
            return new FragmentAppearanceBinding((LinearLayout) rootView, binding_titleBar, optionOneText,
                    optionTwoText, optionThreeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
