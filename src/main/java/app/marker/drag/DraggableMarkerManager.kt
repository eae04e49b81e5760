/*
 * Turns raw touches on a wrapper layout into tap and drag callbacks for registered map markers,
 * and moves the dragged marker itself. On each press, one marker is chosen by hit-testing the
 * visible markers that are clickable or draggable, farthest from the camera target first, against
 * a screen rectangle built from a size and an anchor offset. That marker then owns the gesture
 * until lift or cancel. For a draggable marker, a move beyond the paging touch slop starts a drag
 * that repositions it on every move, while a lift without a drag inside the rectangle fires a tap,
 * at most once per 500 ms. Callers register markers through setDraggable, setClickable or
 * updateMarker, may add offset and size providers, and receive events through listeners reached by
 * an internal dispatcher.
 */
package app.marker.drag

import android.graphics.Point
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.dialog3.toPixels
import app.elevation.LatLngGeoUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.AdvancedMarker
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.LatLngBounds
import com.google.common.collect.Sets
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.scoring.strokegained.marker.TouchableWrapperFrameLayout
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingMarkerUtils
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * 可拖拽 Marker 管理器。
 *
 * 基于游标位移实现 Marker 拖拽，用于地图上 Marker 的拖拽、点击 和触摸命中检测。
 * - 未开启拖拽的 Marker (draggable=false): 若设置为可点击，可触发点击事件
 * - 已开启拖拽的 Marker (draggable=true): 支持拖动和点击事件
 */
class DraggableMarkerManager(
    private val map: GoogleMap,
    layout: TouchableWrapperFrameLayout
) {
    /**
     * Values shared by every manager instance; both sizes are pixel values computed once from the
     * given units.
     */
    companion object {
        /** 默认 Marker 点击区域大小，也是按视图尺寸计算时的最小值 */
        private val defaultSize: Int = 50.toPixels()

        /** 拖拽时 Marker 相对手指的纵向偏移距离 */
        private val dragOffset: Int = (-35).toPixels()

        /**
         * Lazy so the system configuration is read only on first use, from the application
         * context; dragging starts once either axis moves at least this far from the press point.
         */
        private val touchSlop: Int by lazy {
            ViewConfiguration.get(MyApplication.getInstance())
                .scaledPagingTouchSlop
        }

        /**
         * Built-in anchor choice, checked in order so the first matching test wins; anything
         * unmatched gets the bottom-centre anchor.
         */
        private fun offsetFor(marker: Marker): Pair<Float, Float> {
            return when {
                marker.isFirstMarker() -> getFallbackAnchor()
                marker.isSecondMarker() -> getDefaultAnchor()
                marker.isThirdMarker() -> getCenterAnchor()
                SmartTrackingMarkerUtils.hasLocalStrokeId(marker) -> getPinTipAnchor()
                SmartTrackingMarkerUtils.isTotalPuttsMarker(marker) -> getLeftBottomAnchor()
                else -> getBottomCenterAnchor()
            }
        }

        /**
         * Exposes the pixel value so callers can size their own providers consistently with the
         * fallback.
         */
        fun getDefaultSize(): Int = this.defaultSize

        /**
         * Negative, so a dragged marker is drawn above the finger rather than under it.
         */
        fun getDragOffset(): Int = this.dragOffset
    }

    /** How far the marker stands from the centre of the map's camera, in meters. */
    private fun Marker.getDistanceToMapCenter(): Double =
        LatLngGeoUtils.distanceBetween(getPosition(), map.cameraPosition.target)

    /**
     * Reverses the arguments to sort by descending distance: markers 10 m and 40 m from the target
     * sort with the 40 m one first, so it wins an overlapping hit.
     */
    private inner class DistanceComparator : Comparator<Marker> {
        override fun compare(lhs: Marker, rhs: Marker): Int {
            return compareValues(rhs.getDistanceToMapCenter(), lhs.getDistanceToMapCenter())
        }
    }

    /** markers: 所有可交互的 Marker 集合 */
    private val markers: HashSet<Marker> = Sets.newHashSet()

    /** 手势事件监听器集合 */
    private val listeners: HashSet<MarkerEventListener> = Sets.newHashSet()

    /** 坐标偏移提供者集合，用于自定义 Marker 点击区域 */
    private val offsetProviders: HashSet<(Marker) -> Pair<Float, Float>?> by lazy { Sets.newLinkedHashSet() }

    /** 尺寸提供者集合，用于自定义 Marker 尺寸 */
    private val sizeProviders: HashSet<(Marker) -> Pair<Int, Int>?> by lazy { Sets.newHashSet() }

    /** 可点击的 Marker */
    private val clickableMarkers: HashSet<Marker> = Sets.newHashSet()

    /** 可拖拽的 Marker（draggable=true） */
    private val draggableMarkers: HashSet<Marker> = Sets.newHashSet()

    /**
     * Single listener that forwards each event to every registered listener, so the gesture code
     * calls one object.
     */
    private val listenerDispatcher = MarkerListenerDispatcher()

    /** 当前正在交互的 Marker */
    private var activeMarker: Marker? = null

    /** 是否正在拖拽 */
    private var isDragging: Boolean = false

    /** 上次点击时间 */
    private var lastClickTime: Long = 0

    /** ACTION_DOWN 触发的时间 */
    private var touchDownTime: Long = 0

    /** 手指初次按下的位置 */
    private var downPoint: Point = Point(0, 0)

    /**
     * Registering the default provider here makes it the oldest entry, so any provider added later
     * is consulted before it.
     */
    init {
        // 在布局上监听触摸事件
        layout.setOnTouchListener { _, event ->
            handleTouchEvent(event)
        }

        // 注册默认的偏移提供者
        registerDefaultProviders()
    }

    /**
     * 注册默认的偏移提供者。
     *
     * 按 Marker 类型选择锚点偏移，其他 Marker 使用底部居中偏移。
     */
    private fun registerDefaultProviders() {
        // The default provider never returns null, so every marker gets an offset from it unless a
        // newer provider answers first.
        addOffsetProvider { marker ->
            offsetFor(marker)
        }
    }

    /**
     * 获取地图可视范围 (延迟初始化)。
     */
    private fun resolveVisibleBounds(ref: Ref.ObjectRef<LatLngBounds?>): LatLngBounds {
        // Queries the projection only when the holder is still empty and stores the result, so one
        // touch search reads the visible region at most once.
        return ref.element ?: map.getProjection().getVisibleRegion().latLngBounds.also { ref.element = it }
    }

    /**
     * 计算 Marker 的偏移量。
     */
    private fun computeOffset(marker: Marker): Pair<Float, Float> {
        // 先查找自定义偏移提供者
        val customOffset = offsetProviders.reversed().find {
            // The first provider that returns non-null wins, and it is called a second time to get
            // the value. Providers are tried newest first.
            it(marker) != null
        }?.let { it(marker) }

        // A provider's pair is used as-is, with no range check.
        if (customOffset != null) {
            return customOffset
        }

        // 默认底部居中偏移
        return getBottomCenterAnchor()
    }

    /**
     * 处理触摸事件的核心方法。
     */
    private fun handleTouchEvent(event: MotionEvent): Boolean {
        // Coordinates are truncated to whole pixels before hit-testing and projection.
        val currentPoint = Point(event.x.toInt(), event.y.toInt())

        // Masking removes the pointer index, so secondary-pointer actions match no branch and
        // return false.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                downPoint = currentPoint
                // The marker is fixed at press time; later moves drag it even if the finger leaves
                // its rectangle.
                activeMarker = findTouchedMarker(currentPoint)
                touchDownTime = SystemClock.elapsedRealtime()

                JkLog.logVerbose("DraggableMarkerManager", " MotionEvent.ACTION_DOWN   activeMarker=$activeMarker")

                // 如果找到激活的 Marker，消费事件
                if (activeMarker != null) {
                    // A press on empty map is not consumed and falls through to return false.
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Without a marker chosen at press time, moves are not consumed.
                val marker = activeMarker ?: return false

                JkLog.logVerbose("DraggableMarkerManager", " MotionEvent.ACTION_MOVE   marker.isDraggable=${marker.isDraggable()}   isDragging:$isDragging")

                // 只有可拖拽的 Marker 才响应移动
                if (!marker.isDraggable()) {
                    // A clickable but non-draggable marker still consumes moves, and its tap is
                    // judged at lift.
                    return true
                }

                // 检查是否开始拖拽 (移动距离超过阈值)
                if (!isDragging) {
                    val deltaX = currentPoint.x - downPoint.x
                    val deltaY = currentPoint.y - downPoint.y
                    // Drag starts when either axis reaches the slop: with a slop of 16, deltas
                    // (10, 16) start a drag, while (15, -15) do not.
                    val valid = abs(deltaX) < touchSlop && abs(deltaY) < touchSlop
                    // Once true it stays true until lift, cancel or the next press, so small moves
                    // after the start still drag.
                    isDragging = !valid
                    if (isDragging) {
                        // Start is reported once per gesture, before the first position update.
                        listenerDispatcher.onMarkerDragStart(marker)
                    }
                }

                if (isDragging) {
                    // 更新坐标 (加上拖拽偏移)
                    val offset = if (draggableMarkers.contains(marker)) dragOffset else 0
                    // With the finger at y 400 and an offset of -105 px, the marker is placed at y
                    // 295.
                    val newPoint = Point(currentPoint.x, currentPoint.y + offset)
                    val position = newPoint.pointToLatLng(map)
                    // The marker is moved before listeners run, so they read the new position.
                    marker.setPosition(position)
                    listenerDispatcher.onMarkerDrag(marker)
                }

                return true
            }

            // Both actions end the gesture and reset the state, but only a real lift can produce a
            // tap.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val marker = activeMarker ?: return false

                JkLog.logVerbose("DraggableMarkerManager", " MotionEvent.ACTION_UP   marker.isDraggable=${marker.isDraggable()}" +
                            "   isDragging:$isDragging  isClickableOrDraggable:${isClickableOrDraggable(marker)}")

                // A marker that lost both roles mid-gesture gets no end or tap event, though the
                // state is still reset.
                if (isClickableOrDraggable(marker)) {
                    // Needs both flags, so a drag that started still reports its end even on
                    // cancel.
                    if (isDragging && marker.isDraggable()) {
                        // 拖拽结束
                        listenerDispatcher.onMarkerDragEnd(marker)
                    } else {
                        // 检查是否为点击 (非拖拽)
                        val currentTime = SystemClock.elapsedRealtime()
                        // The last-tap time is shared by all markers, so a tap on any marker
                        // blocks taps on others for 500 ms.
                        val timeSinceLastClick = currentTime - lastClickTime

                        // The hit test is repeated at the lift point: with the last tap at 1000 ms
                        // and now at 1400 ms, the 400 ms gap rejects the tap.
                        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP &&
                            timeSinceLastClick >= 500 && marker.isMarkerHit(currentPoint)) {
                            // 触发点击事件
                            listenerDispatcher.onMarkerTap(marker)
                            lastClickTime = currentTime
                        }
                    }
                }

                // 重置状态
                activeMarker = null
                isDragging = false
                touchDownTime = 0
            }
        }
        // Lift and cancel fall through here, so the final event is never reported as consumed.
        return false
    }

    /**
     * 判断 Marker 是否可点击或可拖拽。
     */
    private fun isClickableOrDraggable(marker: Marker): Boolean {
        // Reads the marker's own flag for dragging but the manager's set for clicking.
        return marker.isDraggable() || clickableMarkers.contains(marker)
    }

    /**
     * 判断触摸点是否命中 Marker。
     *
     * @param touchPoint 屏幕坐标 (px)
     * @param visibleBounds 地图可视范围 (为 null 时使用当前可视范围)
     */
    private fun Marker.isMarkerHit(
        touchPoint: Point,
        visibleBounds: LatLngBounds? = null
    ): Boolean {
        // 获取地图可视范围
        val bounds = visibleBounds ?: map.getProjection().getVisibleRegion().latLngBounds

        // 忽略不在可视区域内的 Marker
        if (!bounds.contains(getPosition())) {
            // Off-screen markers never match, whatever their size.
            return false
        }

        // 查找自定义尺寸提供者，或使用默认尺寸
        var size = sizeProviders.find {
            // Size providers are tried in set iteration order; the first non-null one wins and is
            // called again for its value.
            it(this) != null
        }?.let { it(this) }

        if (size == null) {
            // 尝试获取视图尺寸
            val view = (this as? AdvancedMarker)?.iconView
            // A measured icon view sets the size, clamped up to the default: with a 50 px default,
            // 30x80 becomes 50x80.
            size = if (view != null && view.measuredWidth > 0 && view.measuredHeight > 0) {
                Pair(
                    view.measuredWidth.coerceAtLeast(defaultSize),
                    view.measuredHeight.coerceAtLeast(defaultSize)
                )
            } else {
                Pair(defaultSize, defaultSize)
            }
        }

        val width = size.first
        val height = size.second

        // 计算 Marker 的点击区域
        val offset = computeOffset(this)
        val origin = map.latLngToPoint(getPosition())

        // The anchor fractions split width and height around the projected point: size 50x50,
        // offset (0.5, 1.0) and origin (200, 300) give left 175, right 225 and top 250.
        val left = origin.x - width * offset.first
        val top = origin.y - height * offset.second
        val right = origin.x + width * (1 - offset.first)
        // At least 30% of the height always lies below the anchor, so in that example the bottom
        // is 315 rather than 300.
        val halfHeight = (1 - offset.second).coerceAtLeast(0.3f)
        val bottom = origin.y + height * halfHeight

        val region = RectF(left, top, right, bottom)
        // Edges count according to RectF.contains.
        return region.contains(touchPoint.x.toFloat(), touchPoint.y.toFloat())
    }

    /**
     * 查找被触摸的 Marker。
     *
     * @param touchPoint 触摸点 (px)
     */
    private fun findTouchedMarker(touchPoint: Point): Marker? {
        // 延迟初始化可视范围
        val boundsRef = Ref.ObjectRef<LatLngBounds?>()

        // 按 getDistanceToMapCenter 降序排序
        val sorted = markers
            .filter { it.isVisible() }
            .filter {
                // Short-circuiting means the bounds are fetched only once some marker passes the
                // role check.
                isClickableOrDraggable(it) && resolveVisibleBounds(boundsRef).contains(it.getPosition())
            }
            .sortedWith(DistanceComparator())

        // 查找第一个命中的 Marker
        return sorted.find {
            // The cached bounds are passed in, so hit tests in this search do not read the
            // projection again.
            it.isMarkerHit(touchPoint, resolveVisibleBounds(boundsRef))
        }
    }

    // ==================== 公共 API ====================

    /**
     * 添加 Marker 到管理器。
     */
    fun addMarkers(vararg markerList: Marker) {
        // Set semantics make repeated adds harmless; adding alone does not make a marker
        // hit-testable without a clickable or draggable role.
        markers.addAll(markerList)
    }

    /**
     * 从管理器移除 Marker。
     */
    private fun removeMarkers(vararg markerList: Marker) {
        // Only the candidate set shrinks; the clickable and draggable sets are left as they were.
        markers.removeAll(markerList.toSet())
    }

    /**
     * 设置是否允许拖拽指定 Marker。
     *
     * @param marker 目标 Marker
     * @param draggable 是否允许拖拽
     */
    fun setDraggable(marker: Marker, draggable: Boolean) {
        // The marker's own flag is set first, because the gesture and role checks read it.
        marker.setDraggable(draggable)

        if (draggable) {
            draggableMarkers.add(marker)
            addMarkers(marker)
        } else {
            // Sets the marker's own flag to match the caller's value.
            draggableMarkers.remove(marker)
            // Dropping a marker here also removes it from `markers` unless it is still
            // clickable, so it is no longer hit-tested.
            if (!clickableMarkers.contains(marker)) removeMarkers(marker)
        }
    }

    /**
     * Brings the manager in step with the marker's own draggable flag; [clickable] as in
     * [setClickable].
     */
    fun updateMarker(marker: Marker, clickable: Boolean) {
        // Re-syncing draggability before clickability leaves the marker in the candidate set
        // exactly when it ends up draggable or clickable.
        setDraggable(marker, marker.isDraggable)
        setClickable(marker, clickable)
    }

    /**
     * 设置是否允许点击指定 Marker。
     *
     * @param marker 目标 Marker
     * @param clickable 是否允许点击
     */
    fun setClickable(marker: Marker, clickable: Boolean) {
        // A marker that still drags stays in the candidate set after clicking is disabled.
        if (clickable) {
            clickableMarkers.add(marker)
            addMarkers(marker)
        } else {
            clickableMarkers.remove(marker)
            // Checks the marker's flag, not draggableMarkers, before dropping it.
            if (!marker.isDraggable()) removeMarkers(marker)
        }
    }

    /**
     * 添加自定义偏移提供者。
     */
    fun addOffsetProvider(provider: (Marker) -> Pair<Float, Float>?) {
        // The set keeps insertion order, which computeOffset reverses to try the newest provider
        // first.
        offsetProviders.add(provider)
    }

    /**
     * 添加自定义尺寸提供者。
     */
    fun addSizeProvider(provider: (Marker) -> Pair<Int, Int>?) {
        // Duplicate instances of the same lambda are stored once.
        sizeProviders.add(provider)
    }

    /**
     * 添加事件监听器。
     */
    fun addListener(listener: MarkerEventListener) {
        // A listener added twice is stored once; there is no removal method in the shown API.
        listeners.add(listener)
    }

    /**
     * 查找 Marker。
     *
     * @param tag 可以是 marker 的 tag 或其标识字符串
     */
    fun findMarkerByTag(tag: Any): Marker? {
        // Matches either an equal tag or an id equal to the argument's string form, and returns
        // the first match in set iteration order.
        return markers.find {
            it.getTag() == tag || it.id == tag.toString()
        }
    }

    /**
     * 内部监听器分发器。
     */
    private inner class MarkerListenerDispatcher : MarkerEventListener {
        /**
         * Each callback iterates the listener set in its own unspecified order.
         */
        override fun onMarkerDrag(marker: Marker) {
            listeners.forEach { it.onMarkerDrag(marker) }
        }

        override fun onMarkerTap(marker: Marker) {
            listeners.forEach { it.onMarkerTap(marker) }
        }

        override fun onMarkerDragStart(marker: Marker) {
            listeners.forEach { it.onMarkerDragStart(marker) }
        }

        override fun onMarkerDragEnd(marker: Marker) {
            listeners.forEach { it.onMarkerDragEnd(marker) }
        }
    }
}
