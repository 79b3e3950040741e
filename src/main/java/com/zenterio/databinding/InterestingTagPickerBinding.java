/*
 * Binds the interesting_tag_picker layout, a CardView root holding a grid plus OK and title text
 * views. inflate turns the layout resource into views and forwards the root to bind, and bind can
 * also wrap a root inflated by other code. bind checks the grid, then the OK view, then the title,
 * and builds the binding only when all three are present; its fields then never change.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

/**
 * View binding for the interesting_tag_picker layout.
 */
public final class InterestingTagPickerBinding implements ViewBinding
{
    /**
     * Kept private and exposed through getRoot, typed as CardView so callers need no cast.
     */
    private final CardView rootView;

    public final GridView interestingPickerGrid;

    public final TextView interestingPickerOk;

    public final TextView interestingPickerTitle;

    private InterestingTagPickerBinding(CardView rootView, GridView interestingPickerGrid,
                                        TextView interestingPickerOk, TextView interestingPickerTitle)
    {
        this.rootView = rootView;
        this.interestingPickerGrid = interestingPickerGrid;
        this.interestingPickerOk = interestingPickerOk;
        this.interestingPickerTitle = interestingPickerTitle;
    }

    @NonNull
    @Override
    public CardView getRoot()
    {
        return rootView;
    }

    @NonNull
    public static InterestingTagPickerBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InterestingTagPickerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflating with attach false and then calling addView keeps one code path for both cases,
        // while passing parent still lets the root's layout parameters be resolved against it.
        View rootView = inflater.inflate(R.layout.interesting_tag_picker, parent, false);
        if (attachToParent)
        {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static InterestingTagPickerBinding bind(@NonNull View rootView)
    {
        // When a required view is missing, id holds the ID that was not found.
        int id;
        // The lookups run in a fixed order and stop at the first null; if the grid and OK view
        // exist but the title does not, id ends as R.id.interesting_picker_title and that name
        // appears in the exception.
        missingId:
        {
            id = R.id.interesting_picker_grid;
            GridView interestingPickerGrid = ViewBindings.findChildViewById(rootView, R.id.interesting_picker_grid);
            if (interestingPickerGrid != null)
            {
                id = R.id.interesting_picker_ok;
                TextView interestingPickerOk = ViewBindings.findChildViewById(rootView, R.id.interesting_picker_ok);
                if (interestingPickerOk != null)
                {
                    id = R.id.interesting_picker_title;
                    TextView interestingPickerTitle = ViewBindings.findChildViewById(rootView, R.id.interesting_picker_title);
                    if (interestingPickerTitle != null)
                    {
                        // The root must be a CardView; otherwise the cast throws
                        // ClassCastException.
                        return new InterestingTagPickerBinding((CardView) rootView, interestingPickerGrid,
                                                               interestingPickerOk, interestingPickerTitle);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
