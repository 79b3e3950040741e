package com.zenterio.util

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenterio.agora.status.StatsManager

/**
 * Holds the video surfaces of the call and live screens, one cell per uid, laid out as a grid:
 * one video fills the container, two are stacked, more go two to a row. The local video comes
 * first. With a StatsManager whose stats are enabled, each cell shows that uid's statistics,
 * refreshed every second while the container is attached.
 */
class VideoGridContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), Runnable {

    /**
     * Told each time a video surface is added to any container, so a screen can start what waits
     * for the picture (a live's point timer, for example).
     */
    interface StreamerDisplayedListener {
        fun streamerDisplayed()
    }

    companion object {
        private const val STATS_REFRESH_INTERVAL = 1000L

        /**
         * Shared by every container. A screen sets it before inflating its grid and clears it with
         * null when its view is destroyed.
         */
        private var streamerDisplayedListener: StreamerDisplayedListener? = null

        fun setStreamerDisplayedListener(listener: StreamerDisplayedListener?) {
            streamerDisplayedListener = listener
        }
    }

    private class UserCell(val layout: RelativeLayout, val statsText: TextView)

    // uid -> cell, in grid order
    private val userCells = LinkedHashMap<Int, UserCell>()
    private var statsManager: StatsManager? = null

    fun setStatsManager(manager: StatsManager) {
        statsManager = manager
    }

    /**
     * Adds surface as uid's video. A uid already shown has its old surface replaced.
     */
    fun addUserVideoSurface(uid: Int, surface: SurfaceView, isLocal: Boolean) {
        userCells.remove(uid)?.let { removeView(it.layout) }

        val cell = createCell(surface)
        if (isLocal) {
            val others = LinkedHashMap(userCells)
            userCells.clear()
            userCells[uid] = cell
            userCells.putAll(others)
        } else {
            userCells[uid] = cell
        }
        addView(cell.layout)
        statsManager?.addUserStats(uid, isLocal)

        layoutCells()
        refreshStats()
        streamerDisplayedListener?.streamerDisplayed()
    }

    /**
     * Takes uid's video out of the grid. The uid alone names the cell, local or not.
     */
    fun removeUserVideo(uid: Int, isLocal: Boolean) {
        val cell = userCells.remove(uid) ?: return
        (cell.layout.getChildAt(0) as? SurfaceView)?.let { cell.layout.removeView(it) }
        removeView(cell.layout)
        statsManager?.removeUserStats(uid)
        layoutCells()
    }

    private fun createCell(surface: SurfaceView): UserCell {
        // The surface may still sit in the cell of another container after a swap.
        (surface.parent as? ViewGroup)?.removeView(surface)
        val layout = RelativeLayout(context)
        layout.addView(surface, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val statsText = TextView(context).apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(0x99, 0, 0, 0))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            val padding = (4 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            visibility = View.GONE
        }
        layout.addView(statsText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        return UserCell(layout, statsText)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted, because layout params must not change while this layout pass is running.
        post { layoutCells() }
    }

    private fun layoutCells() {
        val count = userCells.size
        if (count == 0) return
        val columns = if (count <= 2) 1 else 2
        val rows = (count + columns - 1) / columns
        // Before the first measure the container has no size; cells fill it until then.
        val cellWidth = if (width > 0) width / columns else LayoutParams.MATCH_PARENT
        val cellHeight = if (height > 0) height / rows else LayoutParams.MATCH_PARENT

        userCells.values.forEachIndexed { index, cell ->
            val params = LayoutParams(cellWidth, cellHeight)
            if (width > 0 && height > 0) {
                params.leftMargin = (index % columns) * cellWidth
                params.topMargin = (index / columns) * cellHeight
            }
            cell.layout.layoutParams = params
        }
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshStats()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }

    /**
     * Shows each cell's current statistics, then schedules the next refresh. Stops while stats
     * are disabled or no StatsManager is set; adding a video starts it again.
     */
    override fun run() {
        val manager = statsManager
        val showStats = manager != null && manager.isEnabled
        userCells.forEach { (uid, cell) ->
            val data = if (showStats) manager?.getStatsData(uid) else null
            if (data == null) {
                cell.statsText.visibility = View.GONE
            } else {
                cell.statsText.text = data.toString()
                cell.statsText.visibility = View.VISIBLE
            }
        }
        if (showStats && isAttachedToWindow) postDelayed(this, STATS_REFRESH_INTERVAL)
    }

    private fun refreshStats() {
        removeCallbacks(this)
        run()
    }
}
