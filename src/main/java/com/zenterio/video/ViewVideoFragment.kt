/*
 * Shows a player for the video whose path arrives as a navigation argument. onCreateView inflates
 * the binding. onViewCreated wires the back button, then builds and starts the ExoPlayer, and
 * onDestroyView stops and releases that player. Because player is lateinit and is assigned only in
 * playVideo, onDestroyView depends on onViewCreated having run first.
 */
package com.zenterio.video

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zenterio.BaseFragment
import com.zenterio.databinding.FragmentViewVideoBinding
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.MyApplication
import com.zenterio.util.ReproTracker

class ViewVideoFragment : BaseFragment() {
    private var _binding: FragmentViewVideoBinding? = null
    /**
     * Throws if accessed before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private val args: ViewVideoFragmentArgs by navArgs()
    private lateinit var player: ExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is logged once per fragment creation, not each time the view is recreated.
        ReproTracker.trackEvent("Open view video page")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentViewVideoBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionbar()
        playVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.stop()
        player.release()
    }

    private fun setActionbar() {
        binding.actionBar.apply {
            this.rightImageView.visibility = View.INVISIBLE
            this.leftImageView.setOnClickListener {
                // The left image acts as the back button, popping this screen off the activity's
                // navigation stack.
                mMainActivity.getNavController().popBackStack()
            }
        }
    }

    private fun playVideo() {
        // The path is parsed as given, so its scheme decides how the data source fetches the
        // video.
        val uri = Uri.parse(args.viewVideoInfo.path)
        player = ExoPlayer.Builder(MyApplication.appContext).build()
        binding.playerView.player = player
        // The second argument is the user agent sent with network requests.
        val dataSourceFactory = DefaultDataSourceFactory(MyApplication.appContext, "play-inspect-video")
        val videoSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        player.setMediaSource(videoSource)
        // With playWhenReady set, playback begins by itself once prepare has buffered enough.
        player.playWhenReady = true
        player.prepare()

        player.play()
    }
}
