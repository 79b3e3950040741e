/*
 * Binds a header_banner_view layout and gives direct access to its ViewPager2 and the page
 * indicator beside it under a ConstraintLayout root. Both inflate overloads inflate the layout and
 * delegate to bind, which also works on a view inflated elsewhere. bind looks up the indicator
 * first and then the pager, and returns a binding only when both exist.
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
import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView;
import com.zenterio.R;

/**
 * View binding for the header_banner_view layout.
 */
public final class HeaderBannerViewBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    public final com.rd.PageIndicatorView pageIndicatorView;

    public final ViewPager2 viewPager2;

    private HeaderBannerViewBinding(ConstraintLayout rootView,
                                    PageIndicatorView pageIndicatorView, ViewPager2 viewPager2)
    {
        this.rootView = rootView;
        this.pageIndicatorView = pageIndicatorView;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static HeaderBannerViewBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBannerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The inflater is told not to attach, so attaching happens only through the explicit
        // addView below when attachToParent is true.
        View rootView = inflater.inflate(R.layout.header_banner_view, parent, false);
        if (attachToParent)
        {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static HeaderBannerViewBinding bind(@NonNull View rootView)
    {
        // When a required view is missing, id holds the ID that was not found.
        int id;
        // id is reassigned before each lookup, so after the block it names the child that was not
        // found; with the indicator present and view_pager2 missing, id is R.id.view_pager2.
        missingId:
        {
            id = R.id.pageIndicator_view;
            PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, R.id.pageIndicator_view);
            if (pageIndicatorView != null)
            {
                id = R.id.view_pager2;
                ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, R.id.view_pager2);
                if (viewPager2 != null)
                {
                    return new HeaderBannerViewBinding((ConstraintLayout) rootView, pageIndicatorView, viewPager2);
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
