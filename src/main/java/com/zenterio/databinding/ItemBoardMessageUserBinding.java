/*
 * Binds one item_board_message_user layout and exposes its avatar card and image, text views for
 * name, age, region, date and message, status and menu icons, an action button with its label, and
 * two touch-area views. Both inflate overloads inflate the layout and pass the root to bind, which
 * may also be called directly on an existing root. bind finds each required child in a fixed
 * sequence, then either returns a binding with all fields set or throws a NullPointerException
 * naming the first absent ID. The root ConstraintLayout is exposed twice, through getRoot and as
 * boardMessagesListItem.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for the item_board_message_user layout.
 */
public final class ItemBoardMessageUserBinding implements ViewBinding
{
    /**
     * The same object as boardMessagesListItem, because bind passes the cast root for both.
     */
    private final ConstraintLayout rootView;

    public final ImageView actionBtn;

    public final TextView actionBtnText;

    public final TextView age;

    public final androidx.cardview.widget.CardView avatarImageCard;

    public final de.hdodenhof.circleimageview.CircleImageView avatarImageView;

    public final TextView boardMessageText;

    /**
     * Not a child lookup: it holds the root view itself, so it is never null once the binding
     * exists.
     */
    public final ConstraintLayout boardMessagesListItem;

    public final TextView date;

    public final ImageView menu;

    public final TextView name;

    public final TextView region;

    public final ImageView statusIcon;

    /**
     * Typed as plain View, so a view of any class with this ID satisfies the lookup.
     */
    public final View touchAreaActionBtn;

    public final View touchAreaMenuBtn;

    /**
     * Private; instances come only from bind, which supplies every argument non-null.
     */
    private ItemBoardMessageUserBinding(ConstraintLayout rootView, ImageView actionBtn,
                                        TextView actionBtnText, TextView age, CardView avatarImageCard,
                                        CircleImageView avatarImageView, TextView boardMessageText,
                                        ConstraintLayout boardMessagesListItem, TextView date,
                                        ImageView menu, TextView name, TextView region,
                                        ImageView statusIcon, View touchAreaActionBtn,
                                        View touchAreaMenuBtn)
    {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.actionBtnText = actionBtnText;
        this.age = age;
        this.avatarImageCard = avatarImageCard;
        this.avatarImageView = avatarImageView;
        this.boardMessageText = boardMessageText;
        this.boardMessagesListItem = boardMessagesListItem;
        this.date = date;
        this.menu = menu;
        this.name = name;
        this.region = region;
        this.statusIcon = statusIcon;
        this.touchAreaActionBtn = touchAreaActionBtn;
        this.touchAreaMenuBtn = touchAreaMenuBtn;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemBoardMessageUserBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Convenience overload that inflates with no parent and no attaching; the caller adds the
        // returned root wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBoardMessageUserBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflation uses attach false, and the root is added to parent only when requested; parent
        // may be null only if attachToParent is false.
        View rootView = inflater.inflate(R.layout.item_board_message_user, parent, false);
        if (attachToParent)
        {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemBoardMessageUserBinding bind(@NonNull View rootView)
    {
        // When a required view is missing, id holds the ID that was not found.
        int id;
        // This block holds thirteen nested lookups; any null exits it at once and leaves id naming
        // the child that failed, and the code after the block turns that ID into the exception
        // message.
        missingId:
        {
            id = R.id.action_btn;
            ImageView actionBtn = ViewBindings.findChildViewById(rootView, R.id.action_btn);
            if (actionBtn != null)
            {
                id = R.id.action_btn_text;
                TextView actionBtnText = ViewBindings.findChildViewById(rootView, R.id.action_btn_text);
                if (actionBtnText != null)
                {
                    id = R.id.age;
                    TextView age = ViewBindings.findChildViewById(rootView, R.id.age);
                    if (age != null)
                    {
                        id = R.id.avatar_image_card;
                        CardView avatarImageCard = ViewBindings.findChildViewById(rootView, R.id.avatar_image_card);
                        if (avatarImageCard != null)
                        {
                            id = R.id.avatar_image_view;
                            // Searched from rootView, not from avatarImageCard, so it is found
                            // wherever it sits under the root.
                            CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, R.id.avatar_image_view);
                            if (avatarImageView != null)
                            {
                                id = R.id.board_message_text;
                                TextView boardMessageText = ViewBindings.findChildViewById(rootView, R.id.board_message_text);
                                if (boardMessageText != null)
                                {
                                    // The root is cast here rather than looked up, and id is not
                                    // changed for it; a root that is not a ConstraintLayout throws
                                    // ClassCastException at this point, after six successful
                                    // lookups, instead of a NullPointerException.
                                    ConstraintLayout boardMessagesListItem = (ConstraintLayout) rootView;
                                    id = R.id.date;
                                    TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
                                    if (date != null)
                                    {
                                        id = R.id.menu;
                                        ImageView menu = ViewBindings.findChildViewById(rootView, R.id.menu);
                                        if (menu != null)
                                        {
                                            id = R.id.name;
                                            TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
                                            if (name != null)
                                            {
                                                id = R.id.region;
                                                TextView region = ViewBindings.findChildViewById(rootView, R.id.region);
                                                if (region != null)
                                                {
                                                    id = R.id.status_icon;
                                                    ImageView statusIcon = ViewBindings.findChildViewById(rootView, R.id.status_icon);
                                                    if (statusIcon != null)
                                                    {
                                                        id = R.id.touch_area_action_btn;
                                                        View touchAreaActionBtn = ViewBindings.findChildViewById(rootView, R.id.touch_area_action_btn);
                                                        if (touchAreaActionBtn != null)
                                                        {
                                                            id = R.id.touch_area_menu_btn;
                                                            // Last lookup; reaching the return means all
                                                            // thirteen children were found.
                                                            View touchAreaMenuBtn = ViewBindings.findChildViewById(rootView, R.id.touch_area_menu_btn);
                                                            if (touchAreaMenuBtn != null)
                                                            {
                                                                // The same root reference fills both the private
                                                                // rootView and the public boardMessagesListItem
                                                                // parameter.
                                                                return new ItemBoardMessageUserBinding(boardMessagesListItem,
                                                                                                       actionBtn, actionBtnText, age, avatarImageCard, avatarImageView,
                                                                                                       boardMessageText, boardMessagesListItem, date, menu, name,
                                                                                                       region, statusIcon, touchAreaActionBtn, touchAreaMenuBtn);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached on any failed lookup; for example, if every view up to menu exists but name
            // is missing, id is R.id.name and region and the later children are never searched.
            break missingId;
        }
        // getResourceName yields a readable name such as package:id/name, which is appended to the
        // fixed prefix to form the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
