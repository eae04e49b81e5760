/*
 * Builds an editing screen for one practice session, chosen by its type, and hands the edited
 * session on to the detail screen. The intent extras supply the session, and `onCreateActivity`
 * shows the sections for that type. Tappable chip rows are built in posted runnables, and further
 * posted runnables then restore the saved choices onto them. Each chip row stores its selected
 * indices in its own tag. `saveSelectionsToPractice` maps those indices back through the ordered
 * companion maps into the `practice` object. That object is compared as JSON with a snapshot taken
 * shortly after start, to decide whether leaving needs a discard prompt.
 */
package com.raldalin.i8birdies.practice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.google.common.collect.Lists
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.practice.FullSwing
import com.selvoza.golf.common.bean.domain.practice.IndoorDrill
import com.selvoza.golf.common.bean.domain.practice.Practice
import com.selvoza.golf.common.bean.domain.practice.PracticeDistance
import com.selvoza.golf.common.bean.domain.practice.PracticeDistanceInYards
import com.selvoza.golf.common.bean.domain.practice.PracticeType
import com.selvoza.golf.common.bean.domain.practice.Putting
import com.selvoza.golf.common.bean.domain.practice.ShortGame
import com.selvoza.golf.common.bean.domain.practice.ShotType
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.raldalin.i8birdies.activity.ScrollableActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.practice.view.DecoratedTextView
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MaxLengthTextWatcher
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import app.ui.binding.PracticeFormBinding
import com.raldalin.i8birdies.R
import app.view.setTextColorRes
import app.resources.setTextSizeSp
import app.resources.showSingleChoiceDialog
import titlebar.TitlebarItem
import app.util.JsonSerializer
import app.util.ThreadUtils
import app.util.ViewUtils
import app.dialog3.autoSizeText

/**
 * The `practice` field is the single mutable model edited in place by every section. `practice2`
 * is only carried through to the detail screen, and `originalPracticeJsonStr` stays uninitialized
 * until `captureOriginalJson` runs.
 */
class PracticeCreateActivity : ScrollableActivity() {

    private lateinit var practice: Practice
    private var practice2: Practice2? = null
    private lateinit var originalPracticeJsonStr: String

    private val binding: PracticeFormBinding by lazy { PracticeFormBinding.inflate(layoutInflater) }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        super.onCreateActivity(savedInstanceState)

        // Both extras must be read first, because the titlebar and all section setup below depend
        // on `practice.type`.
        practice = getSerializableExtra<Practice>(KEY_PRACTICE)
        practice2 = getSerializableExtra<Practice2?>(KEY_PRACTICE2)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(getTypeTitle(practice.type), TitlebarItem.DEFAULT)
        setContentView(binding.root)

        // Types other than the four listed get no chip or bucket section; only notes and the
        // date/time view are shown.
        when (practice.type) {
            PracticeType.PUTTING -> setupPuttingSection()
            PracticeType.SHORT_GAME -> setupShortGameAndPuttingSections()
            PracticeType.FULL_SWING -> setupFullSwingSection()
            PracticeType.INDOOR_DRILL -> setupIndoorDrillSection()
            else -> {}
        }

        binding.dateTimeView.setPractice(practice)

        val inputText = binding.inputText
        inputText.setHint(
            when (practice.type) {
                PracticeType.PUTTING -> R.string.practice_input_hint_putting
                PracticeType.SHORT_GAME -> R.string.practice_input_hint_short_game
                PracticeType.INDOOR_DRILL -> R.string.practice_input_hint_indoor_drill
                else -> R.string.practice_input_hint_full_swing
            }
        )
        // Existing notes are set before the watcher is attached, so the prefilled text does not
        // pass through `MaxLengthTextWatcher`.
        practice.notes?.let { inputText.setText(it) }
        inputText.addTextChangedListener(MaxLengthTextWatcher(1_000, inputText, R.string.text_100_characters_remains))

        binding.subtitleText.setOnClickListener { onSaveClicked(it) }

        // The snapshot is delayed so that the posted chip creation and selection restores have run
        // first. The baseline then matches what the user sees, and an untouched form compares
        // equal on back.
        ThreadUtils.postDelayed({ captureOriginalJson() }, 200L)
    }

    /**
     * Current chip and note state is written into `practice` before comparing. If the snapshot has
     * not been taken yet, or the JSON is unchanged, the normal back behaviour runs with no prompt.
     */
    override fun onBackPressed() {
        saveSelectionsToPractice()
        if (::originalPracticeJsonStr.isInitialized &&
            JsonSerializer.INSTANCE.gson.toJson(practice) != originalPracticeJsonStr
        ) {
            DialogUtil.showConfirmDialogWithResources(
                this,
                R.string.practice_unsave_dialog_title,
                R.string.practice_unsave_dialog_message,
                CommonStrings.cancel,
                R.string.title_discard
            ) { dialog, which ->
                dialog.dismiss()
                // Only a `which` of 1 finishes the screen; any other button just closes the dialog
                // and keeps the user on the form.
                if (which == 1) {
                    finish()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun captureOriginalJson() {
        // This runs the same conversion as on back and save, so both sides of the later JSON
        // comparison are produced the same way.
        saveSelectionsToPractice()
        originalPracticeJsonStr = JsonSerializer.INSTANCE.gson.toJson(practice)
    }

    private fun onSaveClicked(v: View) {
        saveSelectionsToPractice()
        // A short-game session needs at least one shot type; distances may be left empty. Every
        // other type proceeds without checks.
        if (practice.type == PracticeType.SHORT_GAME && practice.shortGame.types.sizeOrZero() <= 0) {
            ToastUtil.showToastResource(R.string.practice_short_game_types_empty)
        } else {
            PracticeDetailActivity.start(this, practice, practice2)
        }
    }

    /**
     * This turns the current UI state into domain values. A chip index is looked up in the key
     * list of the same ordered map whose values created the chips. For example, putting indices
     * [2, 0] become [EQ_15_FEET, LT_5_FEET], in click order. Full swing is not handled here,
     * because its value is written directly when a bucket is picked.
     */
    private fun saveSelectionsToPractice() {
        practice.notes = ViewUtils.getTrimmedText(binding.inputText)
        if (practice.type == PracticeType.PUTTING) {
            val selected = binding.firstRow.contentLayout.getSelectedIndices()
            // The map is a `linkedMapOf`, so `keys.toList()` has the same order as the chip texts
            // added from `values`.
            val distances = selected.map { puttingDistances.keys.toList()[it] }
            practice.putting = Putting(distances)
        }
        if (practice.type == PracticeType.SHORT_GAME) {
            val types = binding.secondRow.contentLayout.getSelectedIndices().map { shotTypes[it] }
            val distances =
                binding.firstRow.contentLayout.getSelectedIndices().map { shortGameYards.keys.toList()[it] }
            val shortGame = ShortGame(types)
            shortGame.setDistancesInYards(distances)
            practice.shortGame = shortGame
        }
        if (practice.type == PracticeType.INDOOR_DRILL) {
            val types = binding.secondRow.contentLayout.getSelectedIndices().map { indoorDrillTypes[it] }
            practice.indoorDrill = IndoorDrill(types)
        }
    }

    /**
     * This is also re-run after each pick. If the stored bucket size is null or not in the list,
     * `indexOf` gives -1 and `maxOf` falls back to index 0 (20). A stored size of 35 gives index
     * 3. `fullSwing` is always replaced with the resolved size, so the model never keeps an
     * unlisted value.
     */
    private fun setupFullSwingSection() {
        binding.ballsLayout.setVisible(true)
        val buckets = bucketSizes
        val selected = maxOf(0, buckets.indexOf(practice.fullSwing?.bucketSize))
        val bucketSize = buckets[selected]
        practice.fullSwing = FullSwing(bucketSize)
        binding.titleText.text = bucketLabeler(bucketSize)
        // The listener captures this call's index, so the dialog opens with the current bucket
        // pre-checked. Re-running setup after a pick installs a listener with the new index.
        binding.contentLayout.setOnClickListener { onFullSwingClicked(selected) }
    }

    private fun setupIndoorDrillSection() {
        binding.secondRow.root.setVisible(true)
        setSectionTitle(binding.secondRow.titleTv, R.string.practice_pick_type, R.string.practice_type_note)
        populateChipsDeferred(binding.secondRow.contentLayout, indoorDrillMap.values.toList())
        // `post` on the same view queues this after the chip-building runnable from
        // `populateChipsDeferred`, so the chips exist when the selection is applied.
        binding.secondRow.contentLayout.post { restoreIndoorDrillSelection() }
    }

    private fun setupPuttingSection() {
        binding.firstRow.root.setVisible(true)
        setSectionTitle(binding.firstRow.titleTv, R.string.practice_pick_distance, R.string.practice_distance_note)
        populateChipsDeferred(binding.firstRow.contentLayout, puttingDistances.values.toList())
        binding.firstRow.contentLayout.post { restorePuttingSelection() }
    }

    /**
     * The second row holds shot types and the first row holds yard distances. Each row gets its
     * own chip build followed by its own restore, queued on that row's layout.
     */
    private fun setupShortGameAndPuttingSections() {
        binding.secondRow.root.setVisible(true)
        setSectionTitle(binding.secondRow.titleTv, R.string.practice_pick_type, R.string.practice_type_note)
        populateChipsDeferred(binding.secondRow.contentLayout, shotTypeMap.values.toList())
        binding.secondRow.contentLayout.post { restoreShortGameTypes() }

        binding.firstRow.root.setVisible(true)
        setSectionTitle(binding.firstRow.titleTv, R.string.practice_pick_distance, R.string.practice_distance_note)
        populateChipsDeferred(binding.firstRow.contentLayout, shortGameYards.values.toList())
        binding.firstRow.contentLayout.post { restoreShortGameYards() }
    }

    /**
     * Stored drill types that are not in `indoorDrillTypes` map to -1 and are dropped, so an
     * unknown value selects nothing rather than failing.
     */
    private fun restoreIndoorDrillSelection() {
        val layout = binding.secondRow.contentLayout
        val selectedList = if (practice.indoorDrill == null || practice.indoorDrill.types.sizeOrZero() == 0) {
            Lists.newArrayList<Int>()
        } else {
            practice.indoorDrill.types.map { indoorDrillTypes.indexOf(it) }.filter { it >= 0 }
        }
        applySelection(layout, selectedList)
    }

    /**
     * This restores by index into the putting key order; distances not in the map are skipped.
     */
    private fun restorePuttingSelection() {
        val layout = binding.firstRow.contentLayout
        val selectedList = if (practice.putting == null || practice.putting.distanceTypes.sizeOrZero() == 0) {
            Lists.newArrayList<Int>()
        } else {
            practice.putting.distanceTypes.map { puttingDistances.keys.toList().indexOf(it) }.filter { it >= 0 }
        }
        applySelection(layout, selectedList)
    }

    private fun restoreShortGameTypes() {
        val layout = binding.secondRow.contentLayout
        val selectedList = if (practice.shortGame == null || practice.shortGame.types.sizeOrZero() == 0) {
            Lists.newArrayList<Int>()
        } else {
            practice.shortGame.types.map { shotTypes.indexOf(it) }.filter { it >= 0 }
        }
        applySelection(layout, selectedList)
    }

    /**
     * This works the same as the other restores, but on yard distances for the first row.
     */
    private fun restoreShortGameYards() {
        val layout = binding.firstRow.contentLayout
        val selectedList =
            if (practice.shortGame == null || practice.shortGame.distancesInYards.sizeOrZero() == 0) {
                Lists.newArrayList<Int>()
            } else {
                practice.shortGame.distancesInYards.map { shortGameYards.keys.toList().indexOf(it) }.filter { it >= 0 }
            }
        applySelection(layout, selectedList)
    }

    private fun onFullSwingClicked(selectedIndex: Int) {
        showSingleChoiceDialog(R.string.practice_choose_bucket_size, bucketLabels, selectedIndex) {
            onFullSwingPicked(it)
        }
    }

    /**
     * The model is updated first, because `setupFullSwingSection` re-derives the index and the
     * label from `practice.fullSwing`.
     */
    private fun onFullSwingPicked(index: Int) {
        practice.fullSwing = FullSwing(bucketSizes[index])
        setupFullSwingSection()
    }

    /**
     * The tag is the only record of the selection that `getSelectedIndices` and
     * `saveSelectionsToPractice` read. Every child is recoloured, so previously selected chips are
     * cleared, and all children must be `TextView`s for the cast.
     */
    private fun applySelection(layout: FlexboxLayout, selectedList: List<Int>) {
        layout.tag = selectedList
        for (i in 0 until layout.childCount) {
            val view = layout.getChildAt(i) as TextView
            val selected = selectedList.contains(i)
            view.isSelected = selected
            view.setTextColorRes(if (selected) ColorRes.putting else ColorRes.textNormal)
        }
    }

    /**
     * Chip creation is posted so that it runs from the layout's queue, after the current setup
     * pass.
     */
    private fun populateChipsDeferred(layout: FlexboxLayout, textResIdList: List<Int>, isSingle: Boolean = false) {
        layout.post { populateChips(layout, textResIdList, isSingle) }
    }

    /**
     * All chips share one params object. Its flex basis percent comes from a weight of 1/3 and two
     * columns. Each chip's listener captures its position in `textResIdList`, which is the index
     * stored in the tag.
     */
    private fun populateChips(layout: FlexboxLayout, textResIdList: List<Int>, isSingle: Boolean) {
        val chipParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            AppUtil.dpToPx(Chip.HEIGHT_DP)
        ).also {
            it.setFlexBasisPercent(StatsLayoutHelper.calculateFlexRatio(layout, 1f / Chip.WEIGHT, Chip.COLUMN_COUNT))
        }

        textResIdList.forEachIndexed { index, textResId ->
            layout.addView(createPuttingChip(layout.context, textResId).apply {
                setOnClickListener { onChipClicked(layout, index, isSingle) }
            }, chipParams)
        }
    }

    /**
     * This toggles the clicked index. With [1] selected, a tap on 3 gives [1, 3] in multi mode or
     * [3] in single mode, and a further tap on 3 removes it. The list is copied first so the
     * stored tag list is not modified in place.
     */
    private fun onChipClicked(layout: FlexboxLayout, clickedIndex: Int, isSingleSelection: Boolean) {
        val selected = layout.getSelectedIndices().toMutableList()
        if (selected.contains(clickedIndex)) {
            selected.remove(clickedIndex)
        } else {
            if (isSingleSelection) {
                selected.clear()
            }
            selected.add(clickedIndex)
        }
        applySelection(layout, selected)
    }

    // The indices of the selected chips are kept in the layout's tag.
    private fun FlexboxLayout.getSelectedIndices(): List<Int> {
        // A null tag means nothing has been selected yet. Any other tag value must be a
        // `List<Int>` set by `applySelection`.
        return if (tag == null) Lists.newArrayList<Int>() else tag as List<Int>
    }

    /**
     * The title and note are joined with a space, and only the note part gets an absolute 14 dp
     * size. The span range uses the first occurrence of the note text in the combined string.
     */
    private fun setSectionTitle(v: TextView, titleResId: Int, endResId: Int) {
        val end = AppUtil.getString(endResId)
        val titleText = AppUtil.getString(titleResId) + " " + end
        val title = SpannableString(titleText)
        title.setSpan(
            AbsoluteSizeSpan(AppUtil.dpToPx(14f)),
            titleText.indexOf(end),
            titleText.indexOf(end) + end.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        v.text = title
    }

    /**
     * The ordered maps here define both chip order and the index-to-value mapping. Reordering an
     * entry changes which stored value each chip restores and saves.
     */
    companion object {

        private val puttingDistances: Map<PracticeDistance, Int> by lazy {
            linkedMapOf(
                PracticeDistance.LT_5_FEET to R.string.practice_distance_lt_5_feet,
                PracticeDistance.EQ_10_FEET to R.string.practice_distance_eq_10_feet,
                PracticeDistance.EQ_15_FEET to R.string.practice_distance_eq_15_feet,
                PracticeDistance.EQ_20_FEET to R.string.practice_distance_eq_20_feet,
                PracticeDistance.EQ_30_FEET to R.string.practice_distance_eq_30_feet,
                PracticeDistance.GT_35_FEET to R.string.practice_distance_gt_35_feet
            )
        }

        private val shortGameYards: Map<PracticeDistanceInYards, Int> by lazy {
            linkedMapOf(
                PracticeDistanceInYards.LT_5_YARDS to R.string.practice_distance_lt_5_yards,
                PracticeDistanceInYards.EQ_10_YARDS to R.string.practice_distance_eq_10_yards,
                PracticeDistanceInYards.EQ_15_YARDS to R.string.practice_distance_eq_15_yards,
                PracticeDistanceInYards.EQ_20_YARDS to R.string.practice_distance_eq_20_yards,
                PracticeDistanceInYards.EQ_30_YARDS to R.string.practice_distance_eq_30_yards,
                PracticeDistanceInYards.GT_35_YARDS to R.string.practice_distance_gt_35_yards
            )
        }

        private val shotTypeMap: Map<ShotType, Int> by lazy {
            linkedMapOf(
                ShotType.CHIPPING to R.string.practice_type_chipping,
                ShotType.PITCHING to R.string.practice_type_pitching,
                ShotType.SAND to R.string.practice_type_sand
            )
        }

        private val shotTypes: List<ShotType> by lazy { shotTypeMap.keys.toList() }

        // Bucket sizes 20..100 in steps of 5, followed by the special 10 000 entry.
        private val bucketSizes: List<Int> by lazy {
            val buckets = (20..100).filter { it % 5 == 0 }.toMutableList()
            buckets.add(10_000)
            buckets
        }

        /**
         * The 10 000 entry gets its own label. Every other size is formatted into a string
         * resource together with the number, so 45 produces that resource filled with 45.
         */
        val bucketLabeler: (Int) -> String = { size ->
            if (size == 10_000) {
                AppUtil.getString(R.string.practice_bucket_size_full)
            } else {
                AppUtil.getFormattedString(R.string.practice_feet, size)
            }
        }

        /**
         * The labels are in the same order as `bucketSizes`, so the index chosen in the dialog can
         * be used directly on `bucketSizes`.
         */
        val bucketLabels: List<String> by lazy { bucketSizes.map(bucketLabeler) }

        private val indoorDrillMap: Map<IndoorDrill.Type, Int> by lazy {
            linkedMapOf(
                IndoorDrill.Type.BACK_SWING to R.string.practice_drill_back_swing,
                IndoorDrill.Type.DOWN_SWING to R.string.practice_drill_down_swing,
                IndoorDrill.Type.FLEXIBILITY to R.string.practice_drill_flexibility,
                IndoorDrill.Type.CORE_EXPERIENCE to R.string.practice_drill_core_experience,
                IndoorDrill.Type.POSTURE to R.string.practice_drill_posture
            )
        }

        private val indoorDrillTypes: List<IndoorDrill.Type> by lazy { indoorDrillMap.keys.toList() }

        /**
         * Null entries are removed, and the display names are joined with `joinToString`'s default
         * ", " separator. An empty list gives an empty string.
         */
        fun formatShortGameYards(selectedList: List<PracticeDistanceInYards>): String {
            return selectedList
                .filterNotNull()
                .map { it.displayName }
                .joinToString()
        }

        /**
         * `practice` and `practice2` are put under the keys that `onCreateActivity` reads back, so
         * both classes must be serializable extras.
         */
        fun start(activity: Activity, practice: Practice, practice2: Practice2?) {
            activity.startActivity(Intent(activity, PracticeCreateActivity::class.java).apply {
                putExtra(KEY_PRACTICE, practice)
                putExtra(KEY_PRACTICE2, practice2)
            })
        }

        /**
         * Every chip row on this screen is built with this putting variant. The short-game,
         * full-swing and indoor-drill variants differ only in drawables and the selected text
         * colour.
         */
        fun createPuttingChip(context: Context, textResId: Int): TextView =
            createChip(context, textResId, R.drawable.chip_background_putting, R.drawable.chip_decorator_putting)
                .apply { setTextColor(createSelectedColorStates(ColorRes.putting, ColorRes.textNormal)) }

        fun createShortGameChip(context: Context, textResId: Int): TextView =
            createChip(context, textResId, R.drawable.chip_background_short_game, R.drawable.chip_decorator_short_game)
                .apply { setTextColor(createSelectedColorStates(ColorRes.shortGame, ColorRes.textNormal)) }

        fun createFullSwingChip(context: Context, textResId: Int): TextView =
            createChip(context, textResId, R.drawable.chip_background_full_swing, R.drawable.chip_decorator_full_swing)
                .apply { setTextColor(createSelectedColorStates(ColorRes.fullSwing, ColorRes.textNormal)) }

        fun createIndoorDrillChip(context: Context, textResId: Int): TextView =
            createChip(context, textResId, R.drawable.chip_background_indoor_drill, R.drawable.chip_decorator_indoor_drill)
                .apply { setTextColor(createSelectedColorStates(ColorRes.indoorDrill, ColorRes.textNormal)) }

        fun formatPuttingDistances(selectedList: List<PracticeDistance>): String = selectedList
            .filterNotNull()
            .map { it.displayName }
            .joinToString()

        /**
         * Types not in `indoorDrillMap` yield null and are dropped, as are non-positive resource
         * ids. The rest become localized strings joined by ", ".
         */
        fun formatIndoorDrillTypes(shotTypes: List<IndoorDrill.Type>): String = shotTypes
            .map { indoorDrillMap[it] }
            .filterNotNull()
            .filter { it > 0 }
            .map { AppUtil.getString(it) }
            .joinToString()

        /**
         * Any type other than the first three falls back to the indoor-drill title.
         */
        fun getTypeTitle(practiceType: PracticeType): String {
            return AppUtil.getString(
                when (practiceType) {
                    PracticeType.PUTTING -> R.string.practice_title_putting
                    PracticeType.SHORT_GAME -> R.string.practice_title_short_game
                    PracticeType.FULL_SWING -> R.string.practice_title_full_swing
                    else -> R.string.practice_title_indoor_drill
                }
            )
        }

        /**
         * This works like `formatIndoorDrillTypes`, but uses `shotTypeMap`.
         */
        fun formatShotTypes(shotTypes: List<ShotType>): String = shotTypes
            .map { shotTypeMap[it] }
            .filterNotNull()
            .filter { it > 0 }
            .map { AppUtil.getString(it) }
            .joinToString()

        /**
         * The chip is a single-line, centered text that auto-sizes between 8 and 14 sp, with
         * horizontal padding only. The decorator and background drawables decide how it looks.
         */
        private fun createChip(context: Context, textResId: Int, bgResId: Int, decoratorResId: Int): TextView {
            val textView = DecoratedTextView(context)
            textView.gravity = Gravity.CENTER
            textView.maxLines = 1
            textView.setTextSizeSp(Chip.TEXT_SIZE_SP)
            textView.autoSizeText(Chip.MIN_TEXT_SIZE_SP, Chip.TEXT_SIZE_SP)
            textView.setPadding(AppUtil.dpToPx(Chip.PADDING_DP), 0, AppUtil.dpToPx(Chip.PADDING_DP), 0)
            textView.setDecoratedDrawableResId(decoratorResId)
            textView.setBackgroundResource(bgResId)
            textView.setText(textResId)
            return textView
        }

        /**
         * `ColorStateList` picks the first matching state set. Selected views get `selectedColor`,
         * and the empty set matches everything else with `defaultColor`.
         */
        private fun createSelectedColorStates(selectedColor: Int, defaultColor: Int) = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(AppUtil.getColor(selectedColor), AppUtil.getColor(defaultColor))
        )
    }
}

/**
 * These are sizing constants for every chip. `COLUMN_COUNT` and `WEIGHT` feed the flex basis
 * calculation in `populateChips`.
 */
private object Chip {
    const val HEIGHT_DP = 44f
    const val PADDING_DP = 2f
    const val TEXT_SIZE_SP = 14
    const val MIN_TEXT_SIZE_SP = 8
    const val COLUMN_COUNT = 2
    const val WEIGHT = 3
}

/**
 * These are intent extra keys shared by `start` and `onCreateActivity`.
 */
private const val KEY_PRACTICE = "PRACTICE"
private const val KEY_PRACTICE2 = "PRACTICE2"
