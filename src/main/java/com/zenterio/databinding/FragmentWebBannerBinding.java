/*
 * Holds typed references into an inflated fragment_web_banner layout: the nested action bar
 * binding and the WebView under a FrameLayout root. inflate builds the view tree and passes its
 * root to bind, and bind can also be called on an existing root. bind resolves the children in a
 * fixed order and throws a NullPointerException naming the first required ID it cannot find.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

/**
 * View binding for the fragment_web_banner layout.
 */
public final class FragmentWebBannerBinding implements ViewBinding
{
    private final FrameLayout rootView;

    public final com.zenterio.databinding.DefaultActionBarBinding actionBar;

    public final WebView webView;

    private FragmentWebBannerBinding(FrameLayout rootView, DefaultActionBarBinding actionBar,
                                     WebView webView)
    {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.webView = webView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FragmentWebBannerBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflation never attaches directly; parent, which may be null, only informs layout
        // parameters, and the attach step below needs a non-null parent.
        View rootView = inflater.inflate(R.layout.fragment_web_banner, parent, false);
        if (attachToParent)
        {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static FragmentWebBannerBinding bind(@NonNull View rootView)
    {
        // When a required view is missing, id holds the ID that was not found.
        int id;
        // A missing child exits this block with id still set to that child's ID; if web_view is
        // absent, the message ends with the resource name of R.id.web_view.
        missingId:
        {
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, R.id.action_bar);
            if (actionBar != null)
            {
                com.zenterio.databinding.DefaultActionBarBinding binding_actionBar = DefaultActionBarBinding.bind(actionBar);
                id = R.id.web_view;
                WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
                if (webView != null)
                {
                    // rootView must be a FrameLayout, or the cast throws ClassCastException.
                    return new FragmentWebBannerBinding((FrameLayout) rootView, binding_actionBar, webView);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
