/*
 * Binds one item_bookmark_list layout and gives typed access to an avatar, name, age, region,
 * profile text and a status image under a ConstraintLayout root. inflate produces the views and
 * passes the root to bind, and bind also accepts a root inflated elsewhere. bind looks up the
 * children in field order and returns a binding only if all six exist; otherwise it throws a
 * NullPointerException naming the first absent ID. The root is exposed both by getRoot and by the
 * favoriteListItem field.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for the item_bookmark_list layout.
 */
public final class ItemBookmarkListBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    public final TextView age;

    public final de.hdodenhof.circleimageview.CircleImageView avatarImageView;

    /**
     * Holds the root view itself, not a looked-up child, so it is identical to what getRoot
     * returns.
     */
    public final ConstraintLayout favoriteListItem;

    public final TextView name;

    public final TextView profileText;

    public final TextView region;

    public final ImageView statusImage;

    /**
     * Private; only bind creates instances, passing the root twice, as rootView and as
     * favoriteListItem.
     */
    private ItemBookmarkListBinding(ConstraintLayout rootView, TextView age,
                                    CircleImageView avatarImageView, ConstraintLayout favoriteListItem,
                                    TextView name, TextView profileText, TextView region,
                                    ImageView statusImage)
    {
        this.rootView = rootView;
        this.age = age;
        this.avatarImageView = avatarImageView;
        this.favoriteListItem = favoriteListItem;
        this.name = name;
        this.profileText = profileText;
        this.region = region;
        this.statusImage = statusImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemBookmarkListBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookmarkListBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The inflater never attaches; addView below does so only when attachToParent is true,
        // which needs a non-null parent.
        View rootView = inflater.inflate(R.layout.item_bookmark_list, parent, false);
        if (attachToParent)
        {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemBookmarkListBinding bind(@NonNull View rootView)
    {
        // When a required view is missing, id holds the ID that was not found.
        int id;
        // Each lookup sets id first, so a null result exits the block with id naming that child; a
        // missing profile_text leaves id as R.id.profile_text, and region and status_image are
        // never searched.
        missingId:
        {
            id = R.id.age;
            TextView age = ViewBindings.findChildViewById(rootView, R.id.age);
            if (age != null)
            {
                id = R.id.avatar_image_view;
                CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, R.id.avatar_image_view);
                if (avatarImageView != null)
                {
                    // The root is cast instead of searched, and id keeps its previous value; a
                    // root that is not a ConstraintLayout throws ClassCastException here, after
                    // two lookups have succeeded.
                    ConstraintLayout favoriteListItem = (ConstraintLayout) rootView;
                    id = R.id.name;
                    TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
                    if (name != null)
                    {
                        id = R.id.profile_text;
                        TextView profileText = ViewBindings.findChildViewById(rootView, R.id.profile_text);
                        if (profileText != null)
                        {
                            id = R.id.region;
                            TextView region = ViewBindings.findChildViewById(rootView, R.id.region);
                            if (region != null)
                            {
                                id = R.id.status_image;
                                ImageView statusImage = ViewBindings.findChildViewById(rootView, R.id.status_image);
                                if (statusImage != null)
                                {
                                    return new ItemBookmarkListBinding(favoriteListItem, age, avatarImageView,
                                                                       favoriteListItem, name, profileText, region, statusImage);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Runs only after a failed lookup; the message is the prefix plus a name such as
        // package:id/profile_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
