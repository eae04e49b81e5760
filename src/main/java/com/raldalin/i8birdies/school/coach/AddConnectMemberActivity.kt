package com.raldalin.i8birdies.school.coach

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.binding.ListContainerBinding
import com.raldalin.i8birdies.activity.TitlebarActivity
import com.raldalin.i8birdies.activity.ViewProgressIndicator
import com.raldalin.i8birdies.manager.FriendManager
import com.raldalin.i8birdies.manager.MatchedContactManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem
import com.raldalin.i8birdies.school.coach.CoachConnection.buildCoachInvitationLink
import com.raldalin.i8birdies.school.coach.CoachConnection.buildStudentInvitationLink
import com.raldalin.i8birdies.school.coach.CoachConnection.sendCoachConnectionInvitation
import com.selvoza.golf.common.bean.domain.user.Contact
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId

/**
 * Finds people to connect with in the golf school: the user's friends, then the phone contacts.
 * With the extra "connect_coach" the user looks for a coach, else (a coach) for students. The ids
 * in the extra "SELECTED_PLAYERS" are connected already and are left out.
 */
class AddConnectMemberActivity : TitlebarActivity() {

    private val binding by lazy { ListContainerBinding.inflate(layoutInflater) }
    private lateinit var adapter: AddConnectMemberAdapter

    private val connectedIds: Set<PlayerId> by lazy {
        (intent.getSerializableExtra(EXTRA_SELECTED_PLAYERS) as? Collection<*>)
            ?.filterIsInstance<PlayerId>()?.toSet() ?: emptySet()
    }

    /** Friends that can be connected, listed first. */
    private val matchedPlayerItems = ArrayList<AddPlayerItem>()

    /** Phone contacts, listed after the friends once loaded. */
    private val contactItems = ArrayList<AddPlayerItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        adapter = AddConnectMemberAdapter(this) { granted -> if (granted) loadContacts() }
        binding.listView.adapter = adapter

        val myUserId = UserManager.instance.myUserId
        FriendManager.getFriends()
            .filter { it.id != myUserId && it.id !in connectedIds }
            .mapTo(matchedPlayerItems) { AddPlayerItem(AddPlayerItem.ItemType.PLAYER_ITEM, it) }
        refreshList()
        loadContacts()
    }

    /** True while the user looks for a coach; false while a coach looks for students. */
    fun isConnectCoach(): Boolean = intent.getBooleanExtra(EXTRA_CONNECT_COACH, false)

    fun getMatchedPlayerItems(): List<AddPlayerItem> = matchedPlayerItems

    fun getContactItems3(): List<AddPlayerItem> = contactItems

    /** Invites [userId] to connect (as coach or student, by the screen's mode); [callback] hears if it went out. */
    fun requestConnection(userId: UserId, callback: (Boolean) -> Unit) {
        val myUserId = UserManager.instance.myUserId
        if (myUserId == null) {
            callback(false)
            return
        }
        val coachId = if (isConnectCoach()) userId else myUserId
        val studentId = if (isConnectCoach()) myUserId else userId
        sendCoachConnectionInvitation(coachId, studentId, ViewProgressIndicator(this), callback)
    }

    /**
     * A contact without an account gets the invitation link by mail (an address with "@") or by
     * text message, in the app the user picks.
     */
    fun onContactSelected(address: String, contact: Contact) {
        val myUserId = UserManager.instance.myUserId ?: return
        val link = if (isConnectCoach()) myUserId.buildCoachInvitationLink() else myUserId.buildStudentInvitationLink()
        val intent = if (address.contains('@')) {
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(address))).putExtra(Intent.EXTRA_TEXT, link)
        } else {
            Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(address))).putExtra("sms_body", link)
        }
        startActivity(Intent.createChooser(intent, contact.name))
    }

    private fun loadContacts() {
        MatchedContactManager.instance.syncContacts(object : MatchedContactManager.MatchedContactListener {
            // null when the device has no contacts
            override fun onContactsLoaded(list: List<MatchedContactManager.MatchedContact>?) {
                contactItems.clear()
                list.orEmpty().filter { matched -> matched.entry?.userId?.let { it in connectedIds } != true }
                    .mapTo(contactItems) { AddPlayerItem(AddPlayerItem.ItemType.CONTACT_ITEM, contact = it) }
                refreshList()
            }

            override fun onSyncComplete() {
                refreshList()
            }
        }, true)
    }

    private fun refreshList() {
        adapter.setList(matchedPlayerItems + contactItems)
    }

    companion object {
        private const val EXTRA_CONNECT_COACH = "connect_coach"
        private const val EXTRA_SELECTED_PLAYERS = "SELECTED_PLAYERS"
    }
}
