/*
 * Binds the interesting_tag_item layout, whose one required child is a TextView inside a
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind, which returns
 * the binding or throws when the text view is absent.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

/**
 * View binding for the interesting_tag_item layout.
 */
public final class InterestingTagItemBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    public final TextView interestingTagText;

    private InterestingTagItemBinding(ConstraintLayout rootView, TextView interestingTagText)
    {
        this.rootView = rootView;
        this.interestingTagText = interestingTagText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static InterestingTagItemBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InterestingTagItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Attach is always false here; when attachToParent is true the root is added to parent
        // afterwards, so parent must not be null in that case.
        View rootView = inflater.inflate(R.layout.interesting_tag_item, parent, false);
        if (attachToParent)
        {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static InterestingTagItemBinding bind(@NonNull View rootView)
    {
        // When a required view is missing, id holds the ID that was not found.
        int id;
        // With only one lookup, a null result simply falls out of the block without a break, and
        // id is still R.id.interesting_tag_text.
        missingId:
        {
            id = R.id.interesting_tag_text;
            TextView interestingTagText = ViewBindings.findChildViewById(rootView, R.id.interesting_tag_text);
            if (interestingTagText != null)
            {
                return new InterestingTagItemBinding((ConstraintLayout) rootView, interestingTagText);
            }
        }
        // Reached only when the lookup failed; the exception text is the fixed prefix followed by
        // the resource name of id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
