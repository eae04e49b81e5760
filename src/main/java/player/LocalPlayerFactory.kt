/*
 * Creates a guest player after checking that the name is not already taken and that a male or
 * female gender is given; either failure shows a toast and returns null. On success the stored
 * player gets gender and handicap set, is passed to followIfOwned, is queued for upload and is
 * recorded in statistics.
 */
package player

import com.google.common.base.Strings
import com.selvoza.golf.common.bean.domain.course.CountryId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.upload.LocalPlayerUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.resources.ResourceIds4

object LocalPlayerFactory {
    @JvmStatic
    fun createLocalPlayer(
        name: String, gender: Gender, mobiles: List<String> = emptyList(),
        countryIds: List<CountryId> = emptyList(),
        countryCodes: List<String> = emptyList(), emails: List<String> = emptyList(),
        handicap: String? = null
    ): LocalPlayer? {
        val playerManager = PlayerManager.instance
        
        // Name uniqueness is checked before gender, so a duplicate name shows only that message.
        playerManager.findLocalPlayerByName(name)?.let {
            ToastUtil.showStyledToastResource(ResourceIds4.player_name_exists)
            return null
        }
        
        if (gender !in listOf(Gender.MALE, Gender.FEMALE)) {
            ToastUtil.showStyledToastResource(ResourceIds4.gender_required)
            return null
        }
        
        // Gender and handicap are set on the returned player object only after the
        // create-or-update call.
        return playerManager.createOrUpdateLocalPlayer(
            name, mobiles, countryIds, countryCodes, emails
        ).apply {
            this.gender = gender
            this.handicap = handicap
        }.also { newPlayer ->
            playerManager.followIfOwned(newPlayer)
            UploadManager.instance.addTask(LocalPlayerUploadTask(newPlayer.id))
            // Counts as having a mobile only when some entry is non-empty; an empty list or
            // all-empty entries give false.
            val hasMobile = mobiles.any { !Strings.isNullOrEmpty(it) }
            StatisticsUtil.trackCreateGuestPlayer(hasMobile)
        }
    }
}
