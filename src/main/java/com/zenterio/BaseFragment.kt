/*
 * Records which lifecycle step last ran, so subclasses can tell a fresh creation from a return
 * after onStop or a return from the back stack after onDestroyView. On attach it casts the host to
 * MainActivity and asks the activity-scoped PointViewModel whether a possession-point request is
 * needed. On each resume it calls the activity's addInvalidFlagsToStreamScreen.
 */
package com.zenterio

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zenterio.activity.MainActivity
import com.zenterio.util.DisplayState
import com.zenterio.util.MyApplication
import com.zenterio.viewmodel.PointViewModel

/**
 * # BaseFragment
 * 	各フラグメントで継承される抽象クラス。
 */
abstract class BaseFragment : Fragment() {
    val mContext: Context = MyApplication.appContext
    open lateinit var mMainActivity: MainActivity
    /**
     * Scoped to the host activity, so all fragments derived from this class in one activity share
     * this instance.
     */
    private val pointViewModel: PointViewModel by activityViewModels()

    /**
     * Read these only after onCreate; before that displayState is uninitialised and any access
     * throws.
     */
    val isJustCreated: Boolean
        get() = displayState == DisplayState.CREATED
    val isFromBackground: Boolean
        get() = displayState == DisplayState.BACKGROUND

    val isFromBackstack: Boolean
        get() = displayState == DisplayState.BACKSTACK

    /**
     * Set to CREATED in onCreate, BACKGROUND in onStop and BACKSTACK in onDestroyView; a fragment
     * stopped and then moved to the back stack ends as BACKSTACK.
     */
    private lateinit var displayState: DisplayState

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException under any other host, and must run before the view-model call
        // and onResume use the field.
        mMainActivity = context as MainActivity
        pointViewModel.checkPossessionPointRequestRequired(mMainActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayState = DisplayState.CREATED
    }

    override fun onResume() {
        super.onResume()
        mMainActivity.addInvalidFlagsToStreamScreen()
    }

    override fun onStop() {
        super.onStop()
        displayState = DisplayState.BACKGROUND
    }

    override fun onDestroyView() {
        super.onDestroyView()
        displayState = DisplayState.BACKSTACK
    }

}
