package com.raldalin.i8birdies.scoring.green3d

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.ScoringContext
import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.SceneView
import io.github.sceneview.node.Node
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the 3D model of a hole's green in a scene. The model comes through [Green3DManager]; how
 * far the loading got is in [modelLoadingStatus], and the load callback gets true once the model
 * is shown, false when it cannot be had.
 */
class Green3DView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Green3DListener {

    private val sceneView = SceneView(context)

    var modelLoadingStatus = GreenMapLoadingStatus.NONE
        private set

    /** The node holding the loaded model; null until one is shown. */
    private var modelNode: Node? = null

    private var onLoaded: ((Boolean) -> Unit)? = null

    /** The course the running load is for; answers for other courses are dropped. */
    private var requestedCourseId: CourseId? = null

    /**
     * The model's turn about the vertical axis in degrees (0 up to 360), so that the 3D green can
     * face the same way as the 2D one.
     */
    var green3DModelAzimuth: Float = 0f
        set(value) {
            field = value.normalizeDegrees()
            modelNode?.rotation = Float3(0f, field, 0f)
        }

    init {
        addView(sceneView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Loads the sample club's green (the one the premium pages show). */
    fun setupSample(lifecycle: Lifecycle, onLoaded: ((Boolean) -> Unit)? = null) {
        if (modelLoadingStatus == GreenMapLoadingStatus.SUCCESS) {
            onLoaded?.invoke(true)
            return
        }
        this.onLoaded = onLoaded
        modelLoadingStatus = GreenMapLoadingStatus.LOADING
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val club = fetchClub(lifecycle, GreenSample.clubId())
            withContext(Dispatchers.Main) {
                if (club != null) {
                    val scoringContext = ScoringContext()
                    scoringContext.club2 = club
                    scoringContext.courseId = GreenSample.courseId()
                    loadHole(scoringContext, 10, true, onLoaded)
                } else {
                    finishLoading(false)
                }
            }
        }
    }

    /** Loads the green of [holeIndex] of the round or course in [scoringContext]. */
    fun loadHole(scoringContext: ScoringContext, holeIndex: Int, isSampleData: Boolean = false, onLoaded: ((Boolean) -> Unit)? = null) {
        this.onLoaded = onLoaded
        modelLoadingStatus = GreenMapLoadingStatus.LOADING
        requestedCourseId = scoringContext.courseId
        Green3DManager.downloadHoleModels(scoringContext, holeIndex, isSampleData, this)
    }

    /** Sets the view up on the sample green, for a screen that only shows the 3D preview. */
    fun setup() {
        val activity = getActivity(context) as BaseActivity
        setupSample(activity.lifecycle)
    }

    /** Shows the scene (hidden until then). */
    fun start() {
        sceneView.visibility = VISIBLE
    }

    /** Drops the load callback and hides the scene; a model arriving later is not shown. */
    fun release() {
        onLoaded = null
        requestedCourseId = null
        sceneView.visibility = GONE
    }

    override fun onHoleModelLoaded(courseId: CourseId, holeNumber: Int, data: Green3DHoleInfo, modelFile: File) {
        post {
            if (courseId != requestedCourseId) return@post
            if (modelNode == null) {
                // The azimuth turns the container, the model inside keeps its own orientation.
                modelNode = sceneView.addModelNode(
                    modelFile.absolutePath,
                    Float3(0f),
                    Float3(0f),
                    data.SCALER.toFloat(),
                    null
                ).also { it.rotation = Float3(0f, green3DModelAzimuth, 0f) }
            }
            finishLoading(true)
        }
    }

    override fun onHoleModelRequested(courseId: CourseId, holeNumber: Int) {
        post { if (courseId == requestedCourseId) finishLoading(false) }
    }

    override fun onHoleModelReleased(courseId: CourseId, holeNumber: Int) {
        post { if (courseId == requestedCourseId) finishLoading(false) }
    }

    private fun finishLoading(loaded: Boolean) {
        modelLoadingStatus = if (loaded) GreenMapLoadingStatus.SUCCESS else GreenMapLoadingStatus.ERROR
        val callback = onLoaded
        onLoaded = null
        callback?.invoke(loaded)
    }
}
