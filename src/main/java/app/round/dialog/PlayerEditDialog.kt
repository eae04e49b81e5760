/*
 * Builds a bottom-sheet form for a local player's name, gender, handicap and, when the add-players
 * context lists club tees, a starting tee. init wires the views and computes men's and women's
 * TeeInfo from the club, using tournament tee names when the linked round's tournament has them
 * for that round index. Two Ref.IntRef indices are shared with TeeSelectCallback, which keeps the
 * chosen tee and its label in step. Save checks the name, gender and name uniqueness. It then
 * either updates and saves the existing localPlayer in place, or creates a new player and passes
 * it, together with teeName and teeGender, to playerCreateCallback.
 */
package app.round.dialog

import android.content.Intent
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import course.CourseHandicapUtil
import app.resources.ResourceIds4
import resources.getHintTextColor
import resources.getPrimaryTextColor
import app.resources.setClickAction
import app.resources.setupBottomSheet
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.GenderFormBinding
import app.util2.CollectionUtils
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import app.view.getStringFromContextDefault
import app.view.getStringOrNull
import app.view.setGone
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.addfriends.AddPlayersInContactsActivity
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.PassedInPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithRoundAddPlayersContext
import com.raldalin.i8birdies.scoring.roundsettings.TeeSelectDialog
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.HandicapInputDialog
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import player.LocalPlayerFactory
import unnamed.ContactHelper

/**
 * Bottom sheet dialog for creating or editing a [LocalPlayer].
 *
 * When [localPlayer] is non-null the dialog is in **edit mode**: it populates
 * the name, gender, and handicap fields from the existing player and hides the
 * tee selector row.
 *
 * When [localPlayer] is null the dialog is in **create mode**: fields start
 * empty and a new player is submitted via [playerCreateCallback].
 *
 * @param activity           Calling activity.
 * @param titleRes           String resource ID for the dialog heading.
 * @param addPlayerContext   Add-players context carrying club, tournament, and tee info.
 * @param playerCreateCallback Callback invoked on save when creating a new player;
 *                           receives the created [LocalPlayer] and the [UpdateRounds2RequestData.AddPlayerExtraSetting].
 * @param localPlayer        Existing player to edit, or null for a new player.
 */
class PlayerEditDialog(
    activity: BaseActivity,
    titleRes: Int,
    private val addPlayerContext: BaseAddPlayersContext? = null,
    private val playerCreateCallback: ((LocalPlayer, UpdateRounds2RequestData.AddPlayerExtraSetting) -> Unit)? = null,
    private val localPlayer: LocalPlayer? = null,
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    /**
     * Inflated with no parent and installed as the content view in init; every view access in this
     * class goes through it.
     */
    private val binding: GenderFormBinding = GenderFormBinding.inflate(layoutInflater, null, false)
    /**
     * Raw handicap string as set by the existing player or HandicapInputDialog; null means none.
     * It is written only by showHandicap and read on save.
     */
    private var handicap: String? = null
    /**
     * teeName and teeGender are written by init and by TeeSelectCallback, and reach the caller
     * only through AddPlayerExtraSetting when a new player is created.
     */
    var teeName: String? = null
    var teeGender: Gender? = null

    /** Edit mode for an existing player, as the player's own screen opens it. */
    constructor(activity: BaseActivity, titleRes: Int, player: LocalPlayer) :
        this(activity, titleRes, null, null, player)

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)

        // In edit mode the tee row is hidden because tee choices are only passed on through
        // playerCreateCallback, which only the create path calls.
        if (localPlayer != null) {
            binding.tvTeeTitle.setGone()
            binding.tvSelectTee.setGone()
        }

        binding.close.setClickAction { dismiss() }
        binding.titleText.setText(titleRes)
        binding.nameInput.setText(localPlayer?.name)
        if (localPlayer != null) {
            binding.saveButton.setText(ResourceIds4.saveChanges)
        }

        binding.nameInput.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Player names are limited to 64 characters
                if (s != null && s.length > 64) {
                    val pos = Selection.getSelectionEnd(s)
                    s.delete(64, s.length)
                    binding.nameInput.editText.setSelection(min(pos, s.length))
                    binding.nameInput.setError(getAppString(ResourceIds4.maxLengthExceeded, 64))
                }
            }
        })
        // The name input's clear callback opens the contacts screen, and the picked contact's name
        // is later written back by onContactPicked.
        binding.nameInput.clearCallback = { onAddFromContacts(activity) }
        binding.genderForm.bind(localPlayer?.gender) { onGenderChanged(it) }

        val clubTees = addPlayerContext?.club?.tees
        // The tee block runs only when the club has at least one tee; otherwise the else branch
        // shows a no-tees label.
        if (!CollectionUtils.isEmpty(clubTees)) {
            val effectiveHandicap = CourseHandicapUtil.getCourseHandicap(
                addPlayerContext?.club, addPlayerContext?.courseId)

            // A round is looked up only when the context carries a local round id, so plain
            // add-player contexts leave it null.
            var round: Round? = null
            if (addPlayerContext is WithRoundAddPlayersContext) {
                round = RoundManager.instance.getRound(addPlayerContext.localRoundId)
            }
            // With no round, roundIndex is -1 and inTournament is false, so club tees are used.
            val roundIndex = round?.tournamentRoundIndex ?: -1
            val inTournament = round != null &&
                TournamentEntryHelper.hasTeeNames(addPlayerContext?.tournament, roundIndex)
            // Green name at index 0 of the round, or null without a round; passed to both TeeInfo
            // builders.
            val hole = round?.getGreenName(0)

            val menTeeInfo: CourseHandicapUtil.TeeInfo
            if (inTournament) {
                // Tournament mode takes the men's tee name for this round index from the context's
                // tournament instead of the club's own tee list.
                menTeeInfo = CourseHandicapUtil.TeeInfo.forTournament(
                    addPlayerContext?.club, effectiveHandicap,
                    addPlayerContext!!.tournament!!.getMenTeeName(roundIndex),
                    Gender.MALE, hole)
            } else {
                menTeeInfo = CourseHandicapUtil.TeeInfo.forClub(
                    addPlayerContext?.club, effectiveHandicap, Gender.MALE, hole)
            }

            val womenTeeInfo: CourseHandicapUtil.TeeInfo
            if (inTournament) {
                womenTeeInfo = CourseHandicapUtil.TeeInfo.forTournament(
                    addPlayerContext?.club, effectiveHandicap,
                    addPlayerContext!!.tournament!!.getLadiesTeeName(roundIndex),
                    Gender.FEMALE, hole)
            } else {
                womenTeeInfo = CourseHandicapUtil.TeeInfo.forClub(
                    addPlayerContext?.club, effectiveHandicap, Gender.FEMALE, hole)
            }

            // Shared with the tee selection callback, which updates them on each selection
            val menIndex = Ref.IntRef()
            // Both indices start at 0, which is the first tee for each gender unless a preset name
            // matches.
            val womenIndex = Ref.IntRef()
            teeName = addPlayerContext?.teeName
            teeGender = addPlayerContext?.teeGender
            // indexOfFirst returns -1 for a name not in the list; max(0, …) then falls back to
            // index 0. For example, names [Blue, White] with preset "Red" resolve to 0.
            if (!teeName.isNullOrEmpty()) {
                if (teeGender == Gender.FEMALE) {
                    womenIndex.element = max(0, womenTeeInfo.teeNames.indexOfFirst { it == teeName })
                } else {
                    menIndex.element = max(0, menTeeInfo.teeNames.indexOfFirst { it == teeName })
                }
            }
            // teeName is then replaced by the name at the resolved index, so an empty or unknown
            // preset becomes that gender's first tee; a null teeGender is treated as men's.
            teeName = if (teeGender == Gender.FEMALE) {
                womenTeeInfo.teeNames[womenIndex.element]
            } else {
                menTeeInfo.teeNames[menIndex.element]
            }
            // teeLabels is read at the same index as teeNames, so the label shown matches the
            // stored name.
            binding.tvSelectTee.setText(
                if (teeGender == Gender.FEMALE) womenTeeInfo.teeLabels[womenIndex.element]
                else menTeeInfo.teeLabels[menIndex.element])
            binding.tvSelectTee.setOnClickListener {
                // The same Ref objects are passed on, so updates from the selection callback are
                // kept across repeated openings.
                onTeeClicked(activity, menTeeInfo, womenTeeInfo, womenIndex, menIndex)
            }
        } else {
            binding.tvSelectTee.setText(ResourceIds4.noTeesAvailable)
            teeName = null
            // Without tees the player's tee gender defaults to male and teeName stays null in the
            // extra setting.
            teeGender = Gender.MALE
            binding.tvSelectTee.setOnClickListener { onNoTeesClicked() }
        }

        showHandicap(localPlayer?.handicap)
        binding.handicap.setClickAction { onHandicapClicked() }
        binding.saveButton.setOnClickListener { onSaveClicked(activity) }
    }

    private fun showHandicap(newHandicap: String?) {
        handicap = newHandicap
        // A handicap that displays as "N/A" collapses to empty here and falls back to the
        // placeholder in hint color.
        val normalized = AppUtil.getDisplayedHandicap(newHandicap).replace("N/A", "")
        if (normalized.isEmpty()) {
            binding.handicap.setText(ResourceIds4.handicapPlaceholder)
            binding.handicap.setTextColor(getHintTextColor())
        } else {
            binding.handicap.text = normalized
            binding.handicap.setTextColor(getPrimaryTextColor())
        }
    }

    private fun onContactPicked(result: ActivityResult) {
        val contact = ContactHelper.getContact(1123, result.resultCode, result.data)
        // Only a non-null contact changes the name field; a cancelled pick leaves it as it was.
        contact?.let { binding.nameInput.setText(it.name) }
    }

    private fun onHandicapSelected(newHandicap: String?) {
        // The user-level "handicapSet" flag is stored before the new value is shown.
        UserManager.putBooleanUserData("handicapSet", true)
        showHandicap(newHandicap)
    }

    private fun onHandicapClicked() {
        val dialog = HandicapInputDialog(context)
        dialog.setTitle(ResourceIds4.handicapDialogTitle)
        dialog.setHandicap(handicap)
        // The hint and formatter follow the gender currently chosen in the form; any gender other
        // than female uses the male ones.
        dialog.setMessage(
            if (binding.genderForm.gender == Gender.FEMALE) ResourceIds4.handicapHintFemale
            else ResourceIds4.handicapHintMale)
        dialog.setFormatter(ScoringCardHelper.getHandicapFormatter(binding.genderForm.gender))
        dialog.setOnHandicapSelected { onHandicapSelected(it) }
        dialog.show()
    }

    private fun onSaveClicked(activity: BaseActivity) {
        val name = binding.nameInput.text?.toString()
        // Checks run in order: blank name, then unknown gender, then duplicate name; the first
        // failure shows its error and aborts the save.
        if (name.isNullOrBlank()) {
            binding.nameInput.setError(ResourceIds4.playerNameRequired)
            return
        }
        if (binding.genderForm.gender == Gender.UNKNOWN) {
            showErrorTip(ResourceIds4.genderRequired)
            return
        }
        val existingPlayer = PlayerManager.instance.findLocalPlayerByName(name)
        // A name that already exists is allowed only when it is the edited player's unchanged
        // name, e.g. saving "Ann" while editing "Ann".
        if (existingPlayer != null && localPlayer?.name != name) {
            binding.nameInput.setError(ResourceIds4.playerNameExists)
            return
        }
        if (localPlayer != null) {
            // Edit mode changes the passed-in LocalPlayer object itself before saving it through
            // ContactHelper.
            localPlayer.name = name
            localPlayer.gender = binding.genderForm.gender
            localPlayer.handicap = handicap
            ContactHelper.savePlayer(localPlayer, activity.secondaryPresenter)
            dismiss()
        } else {
            // In create mode the sheet is dismissed even when createLocalPlayer returns null and
            // no callback runs.
            submitNewPlayer(name)
            dismiss()
        }
    }

    private fun onAddFromContacts(activity: BaseActivity) {
        val intent = Intent(activity, AddPlayersInContactsActivity::class.java)
        // The contacts screen receives a context with an empty player list; its result goes to
        // onContactPicked.
        val passedContext = PassedInPlayersContext(RoundUtil.Players(Lists.newArrayList()))
        intent.putExtra("EXTRA_NAME_FOR_ADD_FRIEND_CONTEXT", passedContext)
        activity.launchActivityForResult(intent, 1) { onContactPicked(it) }
    }

    private fun onGenderChanged(gender: Gender) {
        binding.nameInput.setInputEditable(false, true)
        // Hides the gender-required tip that onSaveClicked may have shown.
        showErrorTip(-1)
    }

    private fun onTeeClicked(activity: BaseActivity,
            menTeeInfo: CourseHandicapUtil.TeeInfo,
            womenTeeInfo: CourseHandicapUtil.TeeInfo,
            womenIndex: Ref.IntRef, menIndex: Ref.IntRef) {
        val gender = teeGender
        val name = teeName
        // Copied to locals so they can be smart-cast; if teeGender stayed null because the context
        // gave none, no dialog opens.
        if (gender != null && name != null) {
            TeeSelectDialog(activity, menTeeInfo, womenTeeInfo, gender, name,
                club2 = addPlayerContext?.club).setOnTeeSelectedListener(
                TeeSelectCallback(this, womenIndex, womenTeeInfo, menIndex, menTeeInfo)
            ).show()
        }
    }

    private fun onNoTeesClicked() {
        ToastUtil.showStyledToastText(getStringFromContextDefault(ResourceIds4.noTeesMessage))
    }

    private fun createLocalPlayer(name: String): LocalPlayer? = LocalPlayerFactory.createLocalPlayer(
        name, binding.genderForm.gender, handicap = handicap)

    private fun submitNewPlayer(name: String) {
        // If the factory returns null, the callback is skipped.
        val newPlayer = createLocalPlayer(name)
        if (newPlayer != null) {
            // Carries the currently selected tee name and gender; in the no-tees case this is null
            // and male.
            val extraSetting = UpdateRounds2RequestData.AddPlayerExtraSetting(teeName, teeGender)
            playerCreateCallback?.invoke(newPlayer, extraSetting)
        }
    }

    /** Shows the error tip for [errorId], or hides it when [errorId] is -1. */
    private fun showErrorTip(errorId: Int) {
        // -1 is the sentinel for hiding the tip; any other value is looked up as a string
        // resource.
        binding.errorTips.text = if (errorId == -1) {
            null
        } else {
            getStringOrNull(errorId)
        }
        binding.errorTips.setVisible(errorId != -1)
    }

    /** Callback invoked when a tee is selected inside the [TeeSelectDialog]. */
    private class TeeSelectCallback(
        private val dialog: PlayerEditDialog,
        private val selectedWomenIndex: Ref.IntRef,
        private val womenTeeInfo: CourseHandicapUtil.TeeInfo,
        private val selectedMenIndex: Ref.IntRef,
        private val menTeeInfo: CourseHandicapUtil.TeeInfo,
    ) : TeeSelectDialog.OnTeeSelectedListener {

        /**
         * Stores the chosen tee on the dialog, then updates only the selected gender's index,
         * again falling back to 0 when the name is not found. The index is used here only to
         * choose the label for the tee row.
         */
        override fun onTeeSelected(teeSetting: UpdateRounds2RequestData.AddPlayerExtraSetting) {
            dialog.teeName = teeSetting.teeName
            dialog.teeGender = teeSetting.teeGender

            val teeName = dialog.teeName
            if (dialog.teeGender == Gender.FEMALE) {
                selectedWomenIndex.element = max(0, womenTeeInfo.teeNames.indexOfFirst { it == teeName })
            } else {
                selectedMenIndex.element = max(0, menTeeInfo.teeNames.indexOfFirst { it == teeName })
            }

            dialog.binding.tvSelectTee.setText(
                if (dialog.teeGender == Gender.FEMALE) womenTeeInfo.teeLabels[selectedWomenIndex.element]
                else menTeeInfo.teeLabels[selectedMenIndex.element])
        }
    }
}
