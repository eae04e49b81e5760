/*
 * Shows a full-width dialog that introduces one scoring tool, with its title, a slogan or
 * subtitle, an avatar image, a premium button and a next-feature button. The companion object
 * lazily builds two ordered tool lists and eagerly maps each tool in them to an image and slogan
 * resource. showTool reads that map to fill the one shared binding. The next button cycles through
 * one list and rebinds this same dialog. The premium button opens a purchase or tip screen and
 * then dismisses the dialog after a delay.
 */
package com.raldalin.i8birdies.scoring.widget.tools

import android.app.Dialog
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.widget.TextViewCompat
import com.selvoza.framework.isInvisibleOrShow
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.premium.activity.Green3DTipCardActivity
import com.raldalin.i8birdies.scoring.dismissDelayed
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool.*
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as onClick
import app.ui.binding.PlayerAvatarBinding3

class ScoringToolIntroDialog(private val activity: BaseActivity, toolItem: ScoringTool, private val fromManagerTools: Boolean = false
): Dialog(activity, R.style.ToolIntroDialogTheme){
	/**
	 * Inflated on first access in init, then reused by every later showTool call.
	 */
	private val binding by lazy { inflateBinding(this) }
	
	private companion object{
		val premiumTools by lazy { buildPremiumTools() }
		
		val displayedTools by lazy { buildDisplayedTools() }
		
		//<!-- feature -> feature avatar image, feature slogan string res id (-1: use the tool's subtitle)-->
		private val toolResources = run {
			// Built once when the companion initializes, for the union of both lists; a tool in
			// either list without a case here makes that initialization throw.
			val resources = mutableMapOf<ScoringTool, Pair<Int, Int>>()
			// The set drops tools present in both lists, so each gets one entry.
			val allTools = (premiumTools + displayedTools).toHashSet()
			allTools.forEach {
				val (resId, sloganResId) = when(it){
					Tools_Distance_Arcsy -> R.drawable.arcsy to R.string.tool_intro_arcsy_slogan
					Tools_Live_Coach -> R.drawable.live_coach_xml to R.string.tool_intro_live_coach_slogan
					Tools_Blind_Shot -> R.drawable.blind_shot_xml to R.string.tool_intro_blind_shot_slogan
					Tools_Hole_Insights -> R.drawable.avatar_hole_insights_xml to R.string.tool_intro_hole_insights_slogan
					Tools_Live_Weather -> R.drawable.live_weather to R.string.tool_intro_live_weather_slogan
					Tools_GREEN_3D -> R.drawable.avatar_3d_xml to R.string.tool_intro_green_3d_slogan
					Settings_Plays_Like_Distance -> R.drawable.plays_like_avatar to R.string.tool_intro_plays_like_slogan
					Settings_Wind -> R.drawable.wind_speed to R.string.tool_intro_plays_like_slogan
					Settings_Club_Recommendation -> R.drawable.avatar_club_recommendation_xml to R.string.tool_intro_club_recommendation_slogan
					Settings_Tee_Shot_Planner -> R.drawable.tee_shot_planner to R.string.tool_intro_tee_shot_planner_slogan
					Settings_Smart_Tracking_Advanced -> R.drawable.smart_tracking to R.string.tool_intro_smart_tracking_slogan
					Settings_Smart_Tracking_Auto_Club -> R.drawable.smart_tracking to R.string.tool_intro_smart_tracking_slogan
					Tools_Feed_Chat -> R.drawable.feed_chat to -1
					Tools_Track_Shot -> R.drawable.track_shot to -1
					Tools_Add_Notes -> R.drawable.notes to -1
					Tools_Targets -> R.drawable.target to -1
					Tools_Add_Photo -> R.drawable.photo_camera to -1
					else -> throw RuntimeException("ScoringToolIntroDialog  \uff1a${it.name}")
				}
				resources[it] = resId to sloganResId
			}
			resources
		}
		
		private fun inflateBinding(dialog: ScoringToolIntroDialog) = PlayerAvatarBinding3.inflate(dialog.layoutInflater)
		
		private fun onCloseButtonClick(dialog: ScoringToolIntroDialog, view: View){
			dialog.dismiss()
		}
		
		private fun onDismissButtonClick(dialog: ScoringToolIntroDialog, view: View){
			dialog.dismiss()
		}
		
		private fun onGoPremiumClick(tool: ScoringTool, dialog: ScoringToolIntroDialog, it: View) {
			
			//<!-- do not go to buy premium page for 3d tool-->
			if (tool != Tools_GREEN_3D){
				val context = dialog.context
				// A title of " Live Coach " becomes tools_live_coach: it is trimmed, spaces become
				// underscores and it is lowercased.
				StatisticsUtil.premiumContext = "tools_${context.getString(tool.titleResId).trim().replace(" ", "_").lowercase()}"
				BuyPremiumActivity.start(dialog.activity)
			} else{
				Green3DTipCardActivity.launch(dialog.activity)
			}
			// Runs after either activity is started, so the dialog closes with a delay of 100
			// rather than at once.
			dismissDelayed(dialog, 100)
		}
		
		private fun onNextFeatureClick(dialog: ScoringToolIntroDialog, tool: ScoringTool, it: View) {
			// The list matches the one the caller built the dialog from, so cycling stays within
			// the same set of tools.
			val tools = if (dialog.fromManagerTools) displayedTools else premiumTools
			val index = tools.indexOf(tool)
			// Wraps to the start, so with 5 tools index 4 goes to 0; a tool absent from the list
			// gives index -1 and shows entry 0.
			dialog.showTool(tools[if (index == tools.size - 1) 0 else index + 1])
		}
		
		private fun buildDisplayedTools(): List<ScoringTool>{
			val scoringTools: List<ScoringTool> = ScoringTool.entries
			
			//<!-- filter out fixed tools-->
			val result1 = scoringTools.filter { !ScoringToolPanelUtil.isFixedTool(it) }
			
			// Keeps every non-switcher item, and switcher items only when they need premium.
			val result2 = result1.filter { !it.isSwitcherItem || it.needPremium }
			
			return result2.filter { it != Settings_GPS_Preferences && it != Settings_Android_Watch }
		}
		
		/**
		 * Follows enum declaration order, which sets the next-feature cycle order.
		 */
		private fun buildPremiumTools() = ScoringTool.entries.filter { it.needPremium }
	}
	
	init{
		setContentView(binding.root)
		// The attributes are changed on a copy and written back so the window takes full width.
		window?.attributes?.let {
			it.width = WindowManager.LayoutParams.MATCH_PARENT
			window?.attributes = it
		}
		// Tapping either the container or the badge image dismisses the dialog.
		binding.container.setOnClickListener { onCloseButtonClick(this, it) }
		binding.badgeImage.setOnClickListener { onDismissButtonClick(this, it) }
		// The tool must be a key in toolResources, or showTool fails on the non-null assertion.
		showTool(toolItem)
	}
	
	private fun showTool(scoringTool: ScoringTool){
		val (imageResId, stringResId) = toolResources[scoringTool]!!
		binding.captionText.setText(scoringTool.titleResId)
		binding.statusText.setText(if (stringResId == -1) scoringTool.sbuTitleResId else stringResId)
		// Shrinks the subtitle text uniformly from 16 sp down to 1 sp, in 1 sp steps, to fit its
		// bounds.
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.statusText, 1, 16, 1, TypedValue.COMPLEX_UNIT_SP)
		binding.avatarImage.setImageResource(imageResId)
		binding.goPremiumTv.apply {
			// Visibility follows the current premium state, which is re-read on every showTool
			// call.
			this.isInvisibleOrShow(IabManager.instance.isPremium())
			// The listeners are replaced on each showTool call so they capture the tool now shown.
			onClick{onGoPremiumClick(scoringTool, this@ScoringToolIntroDialog, it)}
		}
		binding.nextFeatureTv.onClick{onNextFeatureClick(this, scoringTool, it)}
	}
}
