/*
 * Shows the welcome screen: a looping background video, sign-in and sign-up buttons, and a rule
 * text whose terms and privacy phrases are tappable links. onCreateView inflates the binding, and
 * onViewCreated then starts the video, builds the links and wires the buttons to navigation
 * actions from FirstFragmentDirections. onPause suspends the video and onResume reopens it.
 * onDestroyView drops the binding, so any view access must fall between view creation and
 * destruction.
 */
package com.zenterio.register

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentFirstBinding
import com.zenterio.util.Constants
import com.zenterio.util.Extension
import com.zenterio.util.ReproTracker

class FirstFragment : BaseFragment() {
    private var _binding: FragmentFirstBinding? = null
    /**
     * Kept apart from the binding so onResume and onPause can reach the video with safe calls; it
     * stays null until onViewCreated assigns it.
     */
    private var mVideoView: VideoView? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentFirstBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mVideoView = binding.backgroundVideo
        setVideoView(mVideoView!!)
        setTermAndConditions()
        // The controller is looked up from the activity's nav_host_fragment each time the view is
        // created; the cast throws if that id does not hold a NavHostFragment.
        val navHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        binding.signinButton.setOnClickListener {
            navController.navigate(FirstFragmentDirections.actionFirstFragmentToSigninFragment())
        }
        binding.signupButton.setOnClickListener {
            navController.navigate(FirstFragmentDirections.actionFirstFragmentToSignupFragment())
        }

    }

    override fun onResume() {
        super.onResume()
        // Logs the visit every time the page comes to the front, not only on first creation.
        ReproTracker.trackEvent("Open welcome page")
        // Reopens the video that onPause suspended; a video that is playing is left as it is.
        if (mVideoView?.isPlaying == false) mVideoView?.resume()
    }

    override fun onPause() {
        super.onPause()
        // Frees the video's player while the page is hidden, so playback does not keep running in
        // the background.
        mVideoView?.suspend()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the view hierarchy can be collected; reading binding after this
        // throws.
        _binding = null
    }

    private fun setVideoView(mVideoView: VideoView) {
        // Builds an android.resource URI from the package constant and the raw resource id, so the
        // clip is read from that package's raw resources.
        val uri = Uri.parse("android.resource://" + Constants.FIRST_VIDEO_PACKAGE + "/" + R.raw.first_video)
        mVideoView.setVideoURI(uri)
        // VideoView accepts start before the clip is prepared and begins playback once it is
        // ready.
        mVideoView.start()
        // Loop the background video
        mVideoView.setOnCompletionListener { mediaPlayer: MediaPlayer? -> mVideoView.start() }

    }

    private fun setTermAndConditions() {
        // Resets to the plain string first, so each run starts without old spans; each call below
        // then wraps the current text, so the privacy link is added on top of text that already
        // holds the terms link.
        binding.ruleText.text = getString(R.string.rule_text)
        addLinkedSpannable(binding.ruleText, getString(R.string.terms_and_conditions)) {
            navigateToTermsAndConditionsFragment()
        }
        addLinkedSpannable(binding.ruleText, getString(R.string.privacy_policy)) {
            navigateToPrivacyPolicyFragment()
        }
    }

    private fun navigateToTermsAndConditionsFragment() {
        val directions = FirstFragmentDirections.actionFirstFragmentToTermsAndConditionsFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(directions)
    }

    private fun navigateToPrivacyPolicyFragment() {
        val directions = FirstFragmentDirections.actionFirstFragmentToPrivacyPolicyFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(directions)
    }

    /**
     * Makes the first occurrence of highlight in textView's text a blue, clickable span that calls
     * listener, and writes the result back to textView; for example, with "Terms" first found at
     * index 10, the span covers 10 to 15.
     */
    private fun addLinkedSpannable(textView: TextView, highlight: String, listener: () -> Unit) {
        // Reuse existing spannable text so earlier links are kept, otherwise wrap the plain text
        val contentSpannable =
            if (textView.text != null && textView.text is SpannableString) {
                textView.text
            } else {
                SpannableString(textView.text)
            }

        // Find the start index of the term to highlight
        val startIndex = contentSpannable.indexOf(highlight)
        // Without LinkMovementMethod the TextView does not pass taps on to a ClickableSpan, so the
        // links would not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()

        // Copy the text into a builder and attach the clickable span
        SpannableStringBuilder(contentSpannable).also {
            // startIndex is -1 when highlight does not occur, which gives no valid range, so each
            // highlight string must appear in the text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of the link.
            it.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        listener()
                    }

                    override fun updateDrawState(ds: TextPaint) { // override updateDrawState
                        // super applies the default link look (link colour and underline); only
                        // the colour is then replaced, so the underline stays.
                        super.updateDrawState(ds)
                        ds.color =
                            ContextCompat.getColor(textView.context, R.color.blue) // set the color
                    }
                },
                startIndex,
                startIndex + highlight.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }.let {
            // The builder becomes the new text, which the next call on the same view reads back.
            textView.text = it
        }
    }

}
