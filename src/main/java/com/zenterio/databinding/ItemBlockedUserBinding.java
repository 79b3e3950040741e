/*
 * Binds one item_blocked_user layout: an avatar image, a name, a divider line and an unblock text
 * view under a ConstraintLayout root. inflate builds the views and hands the root to bind, and
 * bind may also be used on an existing root. bind resolves the four children in turn and throws on
 * the first one absent, so a returned binding has every field non-null.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for the item_blocked_user layout.
 */
public final class ItemBlockedUserBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    /**
     * The looked-up view is cast to this type on assignment, so the layout element with this ID
     * must be a CircleImageView.
     */
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;

    public final TextView name;

    public final View solidLine;

    public final TextView unblockButton;

    private ItemBlockedUserBinding(ConstraintLayout rootView,
                                   CircleImageView avatarImage, TextView name, View solidLine,
                                   TextView unblockButton)
    {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.name = name;
        this.solidLine = solidLine;
        this.unblockButton = unblockButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Attaching is done by addView after inflation, never by the inflater; attachToParent true
        // requires a non-null parent.
        View rootView = inflater.inflate(R.layout.item_blocked_user, parent, false);
        if (attachToParent)
        {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemBlockedUserBinding bind(@NonNull View rootView)
    {
        // When a required view is missing, id holds the ID that was not found.
        int id;
        // Each step sets id before searching, and a null result skips every later lookup and exits
        // this block; with avatar_image and name present but solid_line missing, id stays
        // R.id.solid_line and unblock_button is never searched.
        missingId:
        {
            id = R.id.avatar_image;
            CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatar_image);
            if (avatarImage != null)
            {
                id = R.id.name;
                TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
                if (name != null)
                {
                    id = R.id.solid_line;
                    View solidLine = ViewBindings.findChildViewById(rootView, R.id.solid_line);
                    if (solidLine != null)
                    {
                        id = R.id.unblock_button;
                        TextView unblockButton = ViewBindings.findChildViewById(rootView, R.id.unblock_button);
                        if (unblockButton != null)
                        {
                            return new ItemBlockedUserBinding((ConstraintLayout) rootView, avatarImage, name,
                                                              solidLine, unblockButton);
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing ID into its resource name, such as package:id/solid_line, before
        // building the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
