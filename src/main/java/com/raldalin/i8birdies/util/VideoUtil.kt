package com.raldalin.i8birdies.util

import android.net.Uri
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.VideoId

/** Addresses of media for playing, showing and sharing; see MediaUtil. */
object VideoUtil {

    @JvmStatic
    fun getImageUrl(imageId: ImageId?): String? = MediaUtil.getImageUrl(imageId)

    @JvmStatic
    fun getVideoUrl(videoId: VideoId?): String? = MediaUtil.getVideoUrl(videoId)

    /** The snapshot of the video, at thumbnail size. */
    @JvmStatic
    fun getThumbnailUrl(videoId: VideoId?): String? = MediaUtil.getThumbnailUrl(videoId)

    @JvmStatic
    fun toImagePath(imageId: ImageId?): String? = MediaUtil.getImageUrl(imageId)

    /** The local file of a video not uploaded yet, else its URL. */
    @JvmStatic
    fun toVideoPath(videoId: VideoId?): String? = MediaUtil.getVideoUrlOrPath(videoId)

    @JvmStatic
    fun toVideoUri(videoId: VideoId): Uri = Uri.parse(MediaUtil.getVideoUrlOrPath(videoId))
}

/** The unit setting, read as metric or not. */
object MetricUtils {

    @JvmStatic
    fun isMetric(): Boolean = UnitConversions.isMetricUnits()
}

/** Dates as DateUtil formats them, under the names older screens use. */
object DateFormatUtil2 {

    @JvmStatic
    fun format(time: Long, pattern: String): String = DateUtil.formatPattern(pattern, time)

    /** The time of the date, or 0 when the text does not read with the pattern. */
    @JvmStatic
    fun parseDate(text: String, pattern: String): Long = DateUtil.parseDateMillis(text, pattern)
}

object DateFormats {

    @JvmStatic
    fun format(time: Long): String = DateUtil.formatDate(time)

    @JvmStatic
    fun formatDate(time: Long): String = DateUtil.formatDate(time)

    /** The month and day, such as "Mar 5" in English. */
    @JvmStatic
    fun dateMonthFromTimeStamp(time: Long): String = DateUtil.formatWithTemplate("MMMd", time)

    @JvmStatic
    fun shortDateTimeFromTimestamp(time: Long): String = DateUtil.formatDateTimeCompact(time)
}

/** Image addresses, as MediaUtil builds them. */
object ImageUtil {

    /** The image at the size a full screen shows. */
    @JvmStatic
    fun getImageUrl(imageId: com.selvoza.golf.common.bean.domain.image.ImageId?): String? = MediaUtil.getImageUrl(imageId)

    @JvmStatic
    fun getImageUri(imageId: com.selvoza.golf.common.bean.domain.image.ImageId?): String? = MediaUtil.getImageUrl(imageId)

    @JvmStatic
    fun getThumbnailUrl(imageId: com.selvoza.golf.common.bean.domain.image.ImageId?): String? = MediaUtil.getThumbnailUrl(imageId)

    @JvmStatic
    fun getVideoUrl(videoId: VideoId?): String? = MediaUtil.getVideoUrl(videoId)
}

/** Dates as DateUtil formats them. */
object DateFormatUtil {

    @JvmStatic
    fun formatDate(time: Long): String = DateUtil.formatDate(time)

    @JvmStatic
    fun formatDateTime(time: Long): String = DateUtil.formatDateTime(time)
}

/** The unit setting, read as metric or not. */
object UnitHelper {

    @JvmStatic
    fun isMetric(): Boolean = UnitConversions.isMetricUnits()
}

/** Experiment switches; see FeatureFlags. */
object ABTestUtil {

    @JvmStatic
    fun isEnabled(experiment: String): Boolean = FeatureFlags.isEnabled(experiment)
}
