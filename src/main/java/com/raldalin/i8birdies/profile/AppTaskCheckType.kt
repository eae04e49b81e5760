/*
 * Defines the six setup tasks offered by `AppTaskCheckListView`, each with an icon, three text
 * resource ids and an event name. The number of entries sets the total in the card's progress bar
 * and the start of its count. `refresh` checks tasks in its own order (Handicap first, Profile
 * last), not in declaration order.
 */
package com.raldalin.i8birdies.profile

import app.resources.ResourceIds
import app.resources.ResourceIds4

/**
 * Resource ids are bound by `addTaskItem`: `titleRes` goes to the subtitle view, `contentRes` to
 * the title view and `buttonRes` to the button.
 */
enum class AppTaskCheckType(val iconImageRes: Int, val titleRes: Int, val contentRes: Int, val buttonRes: Int, val event: String) {

    Profile(ResourceIds.ic_set_photo_profile, ResourceIds4.getYou_need_to_fill_this_in_, ResourceIds4.getThis_promotes_our_connection_with_each_other_, ResourceIds4.getSet_Photo_profile_, "set_photo"),
    Goal(ResourceIds.ic_goal, ResourceIds4.getGet_a_score_you_re_proud_of_, ResourceIds4.getWe_will_assist_you_with_club_selection_wind_speed_, ResourceIds4.getSet_a_goal_for_this_round_, "set_scoring_goal"),
    Bag(ResourceIds.ic_bag, ResourceIds4.getBuild_your_club_for_improved_accuracy_, ResourceIds4.getKeep_the_clubs_you_own_and_get_yardages, ResourceIds4.getSet_your_bag_needed_, "set_bag"),
    Friend(ResourceIds.ic_friend, ResourceIds4.getFriends_are_more_fun_, ResourceIds4.getBelow_are_friends_who_embark_on_the_app, ResourceIds4.getAdd_to_friends_, "add_friends"),
    SetHomeCourse(ResourceIds.ic_set_home_course, ResourceIds4.getSet_home_course_, ResourceIds4.getThe_app_is_more_valuable_with_one, ResourceIds4.getGet_started_with_just_3_clicks_, "set_home_course"),
    Handicap(ResourceIds.ic_dialog_handicap, ResourceIds4.getWhat_s_Your_Usual_Handicap_, ResourceIds4.getBe_strategic_with_on_course_goals_for_each_round, ResourceIds4.getSet_Handicap_, "set_handicap")
}
