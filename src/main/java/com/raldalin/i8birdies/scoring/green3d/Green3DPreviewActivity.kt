/*
 * A full-screen preview of the 3D green. initView sets up and starts the green view, closes on the
 * close button, and opens course search from the course button. A successful result with request
 * code 100 that carries a course id and a club opens the course preview when the club has 3D
 * greens enabled, and the club profile otherwise. The screen then closes. The green view is
 * released in onDestroy before the superclass teardown.
 */
package com.raldalin.i8birdies.scoring.green3d

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.base.BaseAppActivity
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import app.resources.onClick
import com.raldalin.i8birdies.play.CourseSearchActivity
import app.ui.binding.Green3DPreviewBinding
class Green3DPreviewActivity : BaseAppActivity() {
    private val binding by lazy { Green3DPreviewBinding.inflate(layoutInflater) }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitleResource(Strings.green_3d)
        setContentView(binding.root)
        // The view is set up before it is started.
        binding.green3dView.setup()
        binding.green3dView.start()
        binding.close.onClick { finish() }
        binding.goCourse.onClick { CourseSearchActivity.start(this, "") }
    }

    override fun isFullScreen() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code, and cancelled results, are ignored and leave the
        // screen open.
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            // If either extra is missing or has the wrong type, the method returns without
            // navigating and without finishing.
            val courseId = data?.getSerializableExtra("EXTRA_NAME_COURSE_ID") as? CourseId ?: return
            val club = data?.getSerializableExtra("EXTRA_NAME_CLUB2") as? Club2 ?: return
            if (club.isGreen3DEnabled2) {
                CoursePreviewActivity.start(this, club, courseId, true)
            } else {
                ClubProfileNewActivity.start(this, club.id)
            }

            // The screen finishes after either branch.
            finish()
        }
    }

    override fun onDestroy() {
        binding.green3dView.release()
        super.onDestroy()
    }

    companion object {

        fun start(context: BaseActivity) {
            context.startForResult(Intent(context, Green3DPreviewActivity::class.java), 1)
        }
    }
}
