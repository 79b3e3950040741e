/*
 * Wraps an inflated fragment_view_video layout with direct references to its action bar, video
 * player view and top line. Either inflate overload builds the view tree and hands its root to
 * bind, and bind also accepts a root inflated elsewhere. bind looks up each required child in
 * turn, then either builds the binding or throws an exception naming the first missing ID.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zenterio.R;

/**
 * View binding for the fragment_view_video layout.
 */
public final class FragmentViewVideoBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    /**
     * A nested binding built from the included action bar view, not the raw view.
     */
    public final com.zenterio.databinding.DefaultActionBarBinding actionBar;

    public final com.google.android.exoplayer2.ui.PlayerView playerView;

    public final View topLine;

    private FragmentViewVideoBinding(ConstraintLayout rootView, DefaultActionBarBinding actionBar,
                                     PlayerView playerView, View topLine)
    {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.playerView = playerView;
        this.topLine = topLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FragmentViewVideoBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Attach is always false here, so parent only supplies layout parameters; attaching
        // happens through addView below, which needs a non-null parent when attachToParent is
        // true.
        View rootView = inflater.inflate(R.layout.fragment_view_video, parent, false);
        if (attachToParent)
        {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static FragmentViewVideoBinding bind(@NonNull View rootView)
    {
        // When a required view is missing, id holds the ID that was not found.
        int id;
        // Any failed lookup leaves the nested ifs and this block with id still holding the ID last
        // tried; if action_bar and player_view are found but top_line is not, id is R.id.top_line.
        missingId:
        {
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, R.id.action_bar);
            if (actionBar != null)
            {
                com.zenterio.databinding.DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);
                id = R.id.player_view;
                PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
                if (playerView != null)
                {
                    id = R.id.top_line;
                    View topLine = ViewBindings.findChildViewById(rootView, R.id.top_line);
                    if (topLine != null)
                    {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new FragmentViewVideoBinding((ConstraintLayout) rootView, binding_actionBar,
                                                            playerView, topLine);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
