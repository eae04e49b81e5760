/*
 * Shows one avatar in a frame: the inner image view loads a fallback drawable resource, and a
 * photo thumbnail URL over it where one exists, and carries a subscription badge. Most bind
 * methods (players, league members, tournament players, chatters, notifications, raw resources or
 * URLs) pick the fallback by gender and the showCameraIcon flag, then set the arc shadow layout
 * and the badge. Bind methods turn the arc on only for local or non-real players whose id lacks
 * the REMOVED_PLAYER_ID prefix. Contacts bound through setPlayer(Contact) are drawn instead by the
 * nested InitialsDrawable, a colored circle with one letter.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;
import app.resources.SpannableTextKt;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

import app.util.AppUtils;
import app.view.StringExtKt;
import app.view.ViewExtensions;

import com.selvoza.framework.StyleableIds;
import com.selvoza.golf.common.bean.domain.chat.ChatterNameCard;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league.member.LeagueMember;
import com.selvoza.golf.common.bean.domain.notification.Notification;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.scoring.widget.AvatarImageViewWithSubscribed;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.MediaUtil;


public class RemoteAvatarImageView extends BaseFrameLayout2 {

    /**
     * Default resources by gender and camera flag; getGenderAvatarRes picks among the first four,
     * and anonymousAvatar is used only for a null player bound with the anonymous flag.
     */
    public static final int maleAvatar = ResourceIds.avatar_male;
    public static final int femaleAvatar = ResourceIds.avatar_female;
    public static final int maleCameraAvatar = ResourceIds.avatar_male_camera;
    public static final int femaleCameraAvatar = ResourceIds.avatar_female_camera;
    public static final int anonymousAvatar = ResourceIds.avatar_anonymous;

    private AvatarImageViewWithSubscribed avatarImageView;
    private FrameLayout arcShadowLayout;
    private TextView nameText;
    /**
     * One initials drawable is reused for every contact bind; setName repaints it in place, so a
     * new contact replaces the previous letter and color.
     */
    private final InitialsDrawable initialsDrawable = new InitialsDrawable();
    /**
     * Read at bind time by getGenderAvatarRes to pick the camera variants of the gender avatars.
     */
    private boolean showCameraIcon;

    public RemoteAvatarImageView(Context context) {
        super(context);
    }

    public RemoteAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Anything other than FEMALE, null included, falls back to the male set; e.g. FEMALE with
     * showCameraIcon set gives femaleCameraAvatar.
     */
    private int getGenderAvatarRes(Gender gender) {
        if (gender == Gender.FEMALE) {
            return showCameraIcon ? femaleCameraAvatar : femaleAvatar;
        } else {
            return showCameraIcon ? maleCameraAvatar : maleAvatar;
        }
    }

    /**
     * A null player gives the anonymous avatar only when asked for, otherwise the plain male
     * avatar, without the camera flag; a non-null player goes by gender.
     */
    private int getPlayerAvatarRes(Player player, boolean anonymousAvatar) {
        if (player == null) {
            if (anonymousAvatar) {
                return RemoteAvatarImageView.anonymousAvatar;
            } else {
                return maleAvatar;
            }
        }
        return getGenderAvatarRes(player.getGender());
    }

    /**
     * Needs avatarImageView already found, since both radius and border are applied to it. A
     * radius of 0 or less leaves the image view's own corners; the border is read only when
     * showBorder is true, with 0 px width and opaque white as defaults.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RemoteAvatarImageView);
        float radius = ta.getDimension(R.styleable.RemoteAvatarImageView_cornerRadius, 0);
        if (radius > 0) {
            setCornerRadius(radius);
        }

        boolean enableBorder = ta.getBoolean(R.styleable.RemoteAvatarImageView_showBorder, false);
        if (enableBorder) {
            int borderPx = ta.getDimensionPixelSize(StyleableIds.borderWidth, 0);
            int borderColor = ta.getColor(StyleableIds.borderColor, 0xffffffff);
            avatarImageView.setBorder(borderColor, borderPx);
        }
        // Recycling returns the TypedArray to the shared pool, so every read must come before it.
        ta.recycle();
    }

    /**
     * Goes through setImage first, which loads the plain gender avatar and sets the badge by
     * notification type, then reloads with the camera-aware gender resource, forces round corners
     * and sets the badge to the notification whatever its type. notificationExtra must be
     * non-null.
     */
    public void setAvatar(Gender gender, ImageId photoId, Notification notificationExtra) {
        setImage(gender == Gender.FEMALE ? ResourceIds.avatar_female : ResourceIds.avatar_male, photoId, true,
                notificationExtra);
        avatarImageView.loadImageById(getGenderAvatarRes(gender), MediaUtil.getThumbnailUrl(photoId));
        avatarImageView.setCornerPercentage(0.5f);
        arcShadowLayout.setVisibility(GONE);
        avatarImageView.setSubscriptionInfo(notificationExtra);
    }

    /**
     * Records the player for getPlayer and hides the arc before deciding: a null player loads only
     * the fallback, with no URL and no memory cache, while a non-null one loads its thumbnail over
     * the gender avatar. The badge gets the player when it is a NameCard and null otherwise.
     */
    public void bindPlayer(Player player, boolean anonymousAvatar) {
        this.player = player;
        arcShadowLayout.setVisibility(GONE);
        if (player == null) {
            avatarImageView.loadResourceWithOptions(getPlayerAvatarRes(null, anonymousAvatar), null,
                    false, false);
        } else {
            avatarImageView.loadResource(getPlayerAvatarRes(player, anonymousAvatar),
                    MediaUtil.getThumbnailUrl(player.getPhotoId()), false);
            // The arc marks local players; ids starting with REMOVED_PLAYER_ID are excluded, so
            // removed players show none.
            if (player instanceof LocalPlayer &&
                !player.getId().getId().startsWith("REMOVED_PLAYER_ID")) {
                arcShadowLayout.setVisibility(VISIBLE);
            }
        }
        avatarImageView.setSubscriptionInfo(AppUtils.castOrNull(player, NameCard.class));
    }

    public void setArcShadowVisible(boolean visible) {
        arcShadowLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public FrameLayout getArcShadowLayout() {
        return arcShadowLayout;
    }

    public AvatarImageViewWithSubscribed getImageView() {
        return avatarImageView;
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        // Views are looked up right after inflating; applyAttributes runs last because it writes
        // to avatarImageView.
        inflate(context, LayoutIds.remote_avatar_image_view, this);
        avatarImageView = (AvatarImageViewWithSubscribed) findView(ViewIds.avatar_image_inner);
        arcShadowLayout = (FrameLayout) findView(ViewIds.arc_shadow_layout);
        nameText = (TextView) findView(ViewIds.name_text);
        // Name text autosizes from 1 to 11 dp in 1 dp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(nameText, 1, 11, 1, TypedValue.COMPLEX_UNIT_DIP);
        applyAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec too makes the height follow the width, e.g. an
        // exact 48 dp wide slot gives a 48 by 48 dp view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Starts from the gender avatar and swaps in a product icon only when the chatter id is an
     * enterprise product id; product types other than the five listed keep the gender avatar. The
     * chatter must be non-null.
     */
    public void setChatterNameCard(ChatterNameCard chatter) {
        int resId = getGenderAvatarRes(chatter.getGender());
        if (chatter.getChatterId().isEnterpriseProductId()) {
            switch (chatter.getChatterId().getConversationProductId().getConversationProductType()) {
                case LEAGUE:
                    resId = ResourceIds.ic_league;
                    break;
                case MEMBERSHIP:
                    resId = ResourceIds.ic_membership;
                    break;
                case STORE:
                    resId = ResourceIds.ic_store;
                    break;
                case EVENT:
                    resId = ResourceIds.ic_event;
                    break;
                case TOURNAMENT:
                    resId = ResourceIds.ic_tournament;
                    break;
                default:
                    // nop
                    break;
            }
        }

        avatarImageView.loadImageById(resId, MediaUtil.getThumbnailUrl(chatter.getPhotoId()));
        avatarImageView.setSubscriptionInfo(chatter);
        arcShadowLayout.setVisibility(GONE);
    }

    public void setCornerRadius(float radius) {
        avatarImageView.setCornerRadius(radius);
    }

    /**
     * Loads the resource with no URL, leaving badge and arc as they were.
     */
    public void setImageResource(int resId) {
        avatarImageView.loadImageById(resId, null);
    }

    /**
     * A null member gets the plain male avatar and no arc. Otherwise the arc shows for a member
     * that is not a real player and whose player id lacks the REMOVED_PLAYER_ID prefix. The badge
     * is set to the member in both cases, null included.
     */
    public void setLeagueMember(LeagueMember leagueMember) {
        if (leagueMember == null) {
            avatarImageView.loadImageById(maleAvatar, null);
            arcShadowLayout.setVisibility(GONE);
        } else {
            avatarImageView.loadImageById(getGenderAvatarRes(leagueMember.getGender()),
                    MediaUtil.getThumbnailUrl(leagueMember.getPhotoId()));
            arcShadowLayout.setVisibility(GONE);
            if (!leagueMember.isRealPlayer() &&
                    !leagueMember.getPlayerId().getId().startsWith("REMOVED_PLAYER_ID")) {
                arcShadowLayout.setVisibility(VISIBLE);
            }
        }
        avatarImageView.setSubscriptionInfo(leagueMember);
    }

    /** The player last bound, or null. */
    private Player player;

    public Player getPlayer() {
        return player;
    }

    /**
     * Same as bindPlayer with anonymousAvatar false, so a null player shows the male avatar; a
     * reference typed as Contact resolves to setPlayer(Contact) instead, which draws initials.
     */
    public void setPlayer(Player player) {
        bindPlayer(player, false);
    }

    /** The contact's initials; without a contact, the avatar of no player. */
    public void setContact(Contact contact, boolean anonymousAvatar) {
        if (contact == null) {
            bindPlayer(null, anonymousAvatar);
        } else {
            setPlayer(contact);
        }
    }

    /** As bindPlayer: a null player shows the anonymous avatar when anonymousAvatar is set. */
    public void setPlayer(Player player, boolean anonymousAvatar) {
        bindPlayer(player, anonymousAvatar);
    }

    /**
     * Affects only later binds; the avatar already shown is not reloaded.
     */
    public void setShowCameraIcon(boolean showCameraIcon) {
        this.showCameraIcon = showCameraIcon;
    }

    /**
     * Mirrors setLeagueMember, except that the arc needs the player id to be a LocalPlayerId
     * without the removed-player prefix.
     */
    public void setTournamentPlayer(TournamentPlayer tournamentPlayer) {
        if (tournamentPlayer == null) {
            avatarImageView.loadImageById(maleAvatar, null);
            arcShadowLayout.setVisibility(GONE);
        } else {
            avatarImageView.loadImageById(getGenderAvatarRes(tournamentPlayer.getGender()),
                    MediaUtil.getThumbnailUrl(tournamentPlayer.getPhotoId()));
            arcShadowLayout.setVisibility(GONE);
            if (tournamentPlayer.getPlayerId() instanceof LocalPlayerId &&
                    !tournamentPlayer.getPlayerId().getId().startsWith("REMOVED_PLAYER_ID")) {
                arcShadowLayout.setVisibility(VISIBLE);
            }
        }
        avatarImageView.setSubscriptionInfo(tournamentPlayer);
    }

    public void setBorder(int color, int widthPixel) {
        avatarImageView.setBorder(color, widthPixel);
    }

    /**
     * resId is the fallback drawable and fallbackText is passed where the other loads pass a URL;
     * arc and badge are left unchanged.
     */
    public void setFallbackText(int resId, String fallbackText) {
        avatarImageView.loadImageById(resId, fallbackText);
    }

    /**
     * The arc is only ever hidden here; false leaves its visibility as it was.
     */
    public void setFallbackTextAndHideArc(int resId, String fallbackText, boolean isHideArc) {
        if (isHideArc) {
            arcShadowLayout.setVisibility(GONE);
        }
        avatarImageView.loadImageById(resId, fallbackText);
    }

    public void setFallbackTextWithFlags(int resId, String fallbackText, boolean isHideArc, boolean isShowFlag) {
        if (isHideArc) {
            arcShadowLayout.setVisibility(GONE);
        }
        avatarImageView.loadImageById(resId, fallbackText);
    }

    /**
     * The thumbnail loads over resId with memory caching on. A following source gets corner
     * percentage 0.5, others square corners. notificationExtra must be non-null: league
     * invitations and announcements clear the badge, any other type becomes the badge.
     */
    public void setImage(int resId, ImageId imageId, boolean isFollowing, Notification notificationExtra) {
        avatarImageView.loadResource(resId, MediaUtil.getThumbnailUrl(imageId), true);
        avatarImageView.setCornerPercentage(isFollowing ? 0.5f : 0);
        arcShadowLayout.setVisibility(GONE);
        if (notificationExtra.getType() == Notification.Type.NEW_LEAGUE2_INVITATION ||
                notificationExtra.getType() == Notification.Type.NEW_LEAGUE2_ANNOUNCEMENT) {
            avatarImageView.setSubscriptionInfo(null);
        } else {
            avatarImageView.setSubscriptionInfo(notificationExtra);
        }
    }

    /** The photo at url, with resId shown until it loads. */
    /** loadPhoto without cross-fade. */
    public void loadAvatar(int resId, String url, boolean cacheInMemory) {
        loadPhoto(resId, url, cacheInMemory, false);
    }

    /**
     * loadAvatar and the URL form of setImage funnel here; cacheInMemory and crossFade pass
     * through unchanged.
     */
    public void loadPhoto(int resId, String url, boolean cacheInMemory, boolean crossFade) {
        avatarImageView.loadResourceWithOptions(resId, url, cacheInMemory, crossFade);
    }

    public void setImage(int resId, String url, boolean cacheInMemory, boolean crossFade) {
        loadPhoto(resId, url, cacheInMemory, crossFade);
    }

    /** false hides the subscription badge drawn on the avatar; true keeps what the bound player shows. */
    public void setBadgeVisible(boolean visible) {
        if (!visible) {
            avatarImageView.setSubscriptionInfo(null);
        }
    }

    /**
     * contact must be non-null. The shared initials drawable is renamed and handed to the image
     * view with no URL and the badge is cleared; the arc and the player field are left untouched.
     */
    public void setPlayer(Contact contact) {
        initialsDrawable.setName(contact.getDisplayName());
        avatarImageView.setDrawableUrlCached(initialsDrawable, null, false);
        avatarImageView.setSubscriptionInfo(null);
    }

    /**
     * Thumbnail over the plain male avatar, with no memory cache and no cross-fade; the badge is
     * left as it was.
     */
    public void setPlayer(ImageId imageId) {
        avatarImageView.loadResourceWithOptions(maleAvatar, MediaUtil.getThumbnailUrl(imageId), false, false);
        arcShadowLayout.setVisibility(GONE);
    }

    /**
     * Draws a filled circle centered in its bounds and sized to the smaller side, with one white
     * 16 dp letter in the middle.
     */
    static class InitialsDrawable extends Drawable {

        /**
         * Three background colors; pickColor chooses one from the name's hash, so the same name
         * always gets the same color.
         */
        private int[] colors = new int[]{
                Color.parseColor("#ED5D4D"),
                Color.parseColor("#FF9372"),
                AppUtil.getColor(R.color.avatar_background)
        };

        private final Paint circlePaint;
        private final Paint textPaint;
        private String text;

        InitialsDrawable() {
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setStyle(Paint.Style.FILL);
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextSize(ViewExtensions.dpToPxInt(16));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
        }

        /**
         * Taking the remainder before Math.abs keeps the index in 0..2 for any hash,
         * Integer.MIN_VALUE included. E.g. "A" hashes to 65, 65 % 3 = 2, the third color; a hash
         * of -7 gives -1, so index 1.
         */
        private int pickColor(String str) {
            return colors[Math.abs(str.hashCode() % colors.length)];
        }

        /**
         * The color comes from the full name, or from the derived letter when name is null;
         * invalidateSelf asks the host to redraw.
         */
        public void setName(String name) {
            text = StringExtKt.firstLetter(name);
            circlePaint.setColor(pickColor(name == null ? text : name));
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            // The radius is half the smaller side, so 100 by 80 bounds give a 40 px circle.
            float min = Math.min(bounds.width(), bounds.height()) / 2.0f;
            canvas.drawCircle(cx, cy, min, circlePaint);
            // Half of descent plus ascent is the offset from the baseline to the glyph middle;
            // with ascent -15 and descent 4 it is -5.5, so the baseline sits 5.5 px below center
            // and the letter is centered.
            float baseline = (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, cy - baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha fades both circle and letter, while the color filter below touches only the
            // circle.
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because everything outside the circle is left clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
