/*
 * Chat message list built on a vertical RecyclerView that accepts only a LiveMessagesListAdapter.
 * The typed setAdapter creates the layout manager and animator, gives the adapter that layout
 * manager and the style parsed from XML attributes, adds a scroll listener, and then attaches the
 * adapter. The inherited setAdapter always throws, so the typed overloads are the only way to
 * attach one.
 */
package com.zenterio.liveChatKit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.stfalcon.chatkit.commons.models.IMessage;

public class LiveMessagesList extends RecyclerView {

    private LiveMessagesListStyle liveMessagesListStyle;

    /**
     * No attributes are parsed here, so the style field stays null and setAdapter passes null to
     * the adapter.
     */
    public LiveMessagesList(Context context) {
        super(context);
    }

    public LiveMessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseStyle(context, attrs);
    }

    public LiveMessagesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseStyle(context, attrs);
    }

    @Override public void setAdapter(Adapter adapter) {
        throw new IllegalArgumentException("You can't set adapter to MessagesList. Use #setAdapter(MessagesListAdapter) instead.");
    }

    public <MESSAGE extends IMessage> void setAdapter(LiveMessagesListAdapter<MESSAGE> adapter) {
        // Defaults to a reversed layout, so position 0 is drawn at the bottom.
        setAdapter(adapter, true);
    }

    public <MESSAGE extends IMessage> void setAdapter(LiveMessagesListAdapter<MESSAGE> adapter, boolean reverse) {
        final SimpleItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations stops item updates from cross-fading.
        animator.setSupportsChangeAnimations(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), VERTICAL, reverse);
        setItemAnimator(animator);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        adapter.setStyle(liveMessagesListStyle);
        addOnScrollListener(new RecyclerScrollMoreListener(layoutManager, adapter));

        // Calls the parent directly because this class's own single-argument override always
        // throws.
        super.setAdapter(adapter);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        this.liveMessagesListStyle = LiveMessagesListStyle.parse(context, attrs);
    }
}
