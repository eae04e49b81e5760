/*
 * A tappable row that shows where a post will be shared: either a group name or the title of a
 * visibility choice. Tapping it opens ShareVisibilityDialog preset to the current choice.
 * ShareTargetListener writes the dialog's result into the shared ShareModel and then passes that
 * model to the context if the context implements ShareModelCallback. onShareModelUpdated must be
 * called before the first tap, since the click handler reads the lateinit model.
 */
package com.raldalin.i8birdies.feed.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility as PostVisibility
import com.selvoza.golf.common.bean.domain.user.GroupId
import com.raldalin.i8birdies.feed.model.ShareModel
import com.raldalin.i8birdies.tournament2.findGroup
import com.raldalin.i8birdies.util.AppUtil
import app.dialog2.ShareVisibilityDialog
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import share.ShareModelCallback

class ShareToView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ShareModelCallback {

    /**
     * This is set only by onShareModelUpdated and is read by the click handler and by
     * ShareTargetListener.
     */
    private lateinit var shareModel: ShareModel

    override fun onShareModelUpdated(shareModel: ShareModel) {
        this.shareModel = shareModel

        // A group takes precedence over visibility. An unknown group id, or a null or unlisted
        // visibility, leaves the label empty.
        findViewById<TextView>(Ids.text_share_to).text = if (shareModel.groupId != null) {
            findGroup(shareModel.groupId)?.name ?: ""
        } else when (shareModel.visibility) {
            PostVisibility.PUBLIC -> ShareVisibilityDialog.publicItem.title
            PostVisibility.FRIEND -> ShareVisibilityDialog.friendItem.title
            PostVisibility.ME -> ShareVisibilityDialog.meItem.title
            else -> ""
        }
    }

    init {
        inflate(context, Layouts.share_to_view, this)
        setOnClickListener {
            // The dialog opens with the model's current visibility and group already selected.
            ShareVisibilityDialog(context).setSelection(shareModel.visibility, shareModel.groupId, ShareTargetListener(this, context))
                    .setTitle(AppUtil.getString(Strings.select_visibility))
                    .build()
                    .show()
        }
    }

    class ShareTargetListener(private val view: ShareToView, private val context: Context) : ShareVisibilityDialog.ShareListener {
        override fun onShare(dialog: Dialog, shareItem: ShareVisibilityDialog.ShareItem, groupId: GroupId?) {
            // The dialog is dismissed before the model is changed.
            dialog.dismiss()

            view.shareModel.groupId = groupId
            // A group and a visibility are never both set: choosing a group clears the visibility.
            // Otherwise the friend item maps to FRIEND, the me item to ME, and any other item to
            // PUBLIC.
            view.shareModel.visibility = if (groupId != null) null
                    else if (shareItem == ShareVisibilityDialog.friendItem) PostVisibility.FRIEND else if (shareItem == ShareVisibilityDialog.meItem) PostVisibility.ME else PostVisibility.PUBLIC

            (context as? ShareModelCallback)?.let {
                // The same mutated model instance is passed on rather than a copy.
                it.onShareModelUpdated(view.shareModel)
            }
        }
    }

}
