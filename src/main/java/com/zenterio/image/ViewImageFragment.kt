/*
 * Shows one full-size image whose file id arrives through navigation arguments, with a back button
 * in the action bar. The view binding exists only between onCreateView and onDestroyView, and
 * onViewCreated fills the action bar and starts the image load inside that window. The image URL
 * asks the server for the ORIGINAL kind, and the image is loaded with centerInside scaling.
 */
package com.zenterio.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentViewImageBinding
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.MyApplication
import com.zenterio.util.ReproTracker

class ViewImageFragment : BaseFragment() {

    private var _binding : FragmentViewImageBinding?= null
    /**
     * Valid only after onCreateView has set _binding. Reading it earlier throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val args: ViewImageFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReproTracker.trackEvent("Open view image page")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentViewImageBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view tree be garbage-collected while the fragment itself
        // stays on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        setImage()
    }

    private fun setActionbar() {
        binding.actionBar.apply {
            rightImageView.visibility = View.INVISIBLE
            leftImageView.setOnClickListener {
                mMainActivity.getNavController().popBackStack()
            }
        }
    }

    private fun setImage() {
        val url = MediaUrlBuilder().urlString(args.viewImageInfo.fileId,MediaUrlBuilder.ORIGINAL)
        // Using the application context ties the Glide request to the app's lifecycle rather than
        // to this fragment's view.
        ImageLoader.viewImageLoad(MyApplication.appContext,url,binding.imageView)
    }


}
