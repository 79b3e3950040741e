/*
 * Shows one header banner. Once the view exists, Glide loads its image, and a tap navigates to the
 * web banner destination with the same banner. The banner is kept in the fragment arguments, so a
 * recreated fragment still finds it. The view binding is valid only from onCreateView until
 * onDestroyView.
 */
package com.zenterio.home.headerBanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.zenterio.BaseFragment
import com.zenterio.WebBannerFragmentArgs
import com.zenterio.databinding.FragmentHeaderBannerBinding
import com.zenterio.home.broadcastCollection.BroadcastCollectionFragmentDirections
import com.zenterio.model.Banner
import com.zenterio.util.Extension.Companion.getNavController

class HeaderBannerFragment : BaseFragment() {

    private var banner: Banner = Banner()
    private var _binding: FragmentHeaderBannerBinding? = null
    /**
     * Throws when used outside that window, for example after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Stores the banner on this same instance, and in its arguments for a recreated fragment, and
     * returns it, so call it on a freshly constructed fragment.
     */
    fun newInstance(banner: Banner): Fragment {
        this.banner = banner
        arguments = WebBannerFragmentArgs(banner).toBundle()
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments take priority over the field, so a fragment recreated by the system gets
        // back the banner that newInstance stored.
        arguments?.let { banner = WebBannerFragmentArgs.fromBundle(it).banner }
        _binding = FragmentHeaderBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadImage()

        binding.bannerImage.setOnClickListener {
            navigateToWebBannerFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Discards what super just saved; the banner survives anyway, because arguments are kept
        // apart from this bundle.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun navigateToWebBannerFragment() {
        // Navigates through the activity's nav controller, not this fragment's, using the action
        // from the broadcast collection directions.
        val to = BroadcastCollectionFragmentDirections.actionBroadcastCollectionFragmentToWebBannerFragment(banner)
        (mMainActivity as AppCompatActivity).getNavController().navigate(to)
    }

    private fun loadImage() {
        Glide.with(mContext).load(banner.imageUrl).into(binding.bannerImage)
    }
}
