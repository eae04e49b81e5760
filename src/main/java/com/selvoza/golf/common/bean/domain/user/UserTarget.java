/*
 * Holds one user's scoring goal for an 18-hole round: a stroke goal limited to 100, 90, 80 or 70,
 * plus target counts for birdie, par, gir and fairwayHit, or a no-goal state in which all of these
 * are NO_GOAL_STROKE. Separate constructors serve client, server and data-server callers, and
 * fromSelfTarget and toSelfTarget convert to and from SelfTarget. The id is assigned once through
 * setIdForCreate, and the count setters clear it again. validate enforces the value ranges for
 * each state.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DataServer;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Entity(database = "user")
@Since(clientVersion = ClientVersion.VERSION_13_15)
public class UserTarget implements Serializable, Validatable, WithId<UserTargetId> {
	
    private static final long serialVersionUID = 1L;

    /**
     * A no-goal target stores this value as its stroke, and validate requires every count to equal
     * it while noGoal is set.
     */
    public static final int NO_GOAL_STROKE = 0;
    
	@Primary
	private UserTargetId id;

	@Index
    @NotNull
	private UserId userId;

	private int stroke;
	private int birdie;
	private int par;
	private int gir;
	private int fairwayHit;
	
	@Server
	private long timestamp;

    @Since(clientVersion = ClientVersion.VERSION_14_20)
	private boolean noGoal;

    /**
     * Leaves every count at 0 and noGoal false; newNoGoalUserTarget is its only caller and sets
     * the no-goal fields afterwards.
     */
    private UserTarget(UserId userId) {
        Preconditions.checkNotNull(userId);
        
        this.userId = userId;
    }
    
    @Client
    public UserTarget(UserId userId, int stroke) {
        Preconditions.checkNotNull(userId);
        // A stroke outside the four goal values, such as 85, throws IllegalArgumentException.
        Preconditions.checkArgument(isValidScoringGoal(stroke));
        
        this.userId = userId;
        this.stroke = stroke;
    }
	
    @Server
    public UserTarget(
            UserId userId, 
            int stroke, 
            int birdie, 
            int par, 
            int gir, 
            int fairwayHit, 
            boolean noGoal) {
        Preconditions.checkNotNull(userId);
        // The stroke check is skipped for a no-goal target, so a stroke of NO_GOAL_STROKE is
        // accepted here.
        if (!noGoal) {
            Preconditions.checkArgument(isValidScoringGoal(stroke));
        }
        
        this.userId = userId;
        this.stroke = stroke;
        this.birdie = birdie;
        this.par = par;
        this.gir = gir;
        this.fairwayHit = fairwayHit;
        this.noGoal = noGoal;
    }
    
    /**
     * userId stays null on this path until setUserId is called.
     */
    @DataServer
    public UserTarget(
            int stroke,
            int birdie,
            int par,
            int gir,
            int fairwayHit) {
        Preconditions.checkArgument(isValidScoringGoal(stroke));
        
        this.stroke = stroke;
        this.birdie = birdie;
        this.par = par;
        this.gir = gir;
        this.fairwayHit = fairwayHit;
    }
    
    @Client
    public static UserTarget fromSelfTarget(UserId userId, SelfTarget selfTarget) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(selfTarget);
        
        // Copies noGoal along with the values, so a SelfTarget that is not no-goal must carry a
        // valid stroke or the constructor throws.
        return new UserTarget(
                userId,
                selfTarget.getStroke(),
                selfTarget.getBirdie(),
                selfTarget.getPar(),
                selfTarget.getGir(),
                selfTarget.getFairwayHit(),
                selfTarget.isNoGoal());
    }
    
    public static boolean isValidScoringGoal(int stroke) {
        // Only exact values pass: 90 is valid, while 95 or 0 is not.
        return stroke == 100 || stroke == 90 || stroke == 80
                || stroke == 70;
    }

	public static UserTarget newNoGoalUserTarget(UserId userId) {
		UserTarget ret = new UserTarget(userId);
		ret.noGoal = true;
		// The counts are already 0 from the private constructor, so the result passes validate's
		// no-goal branch.
		ret.stroke = NO_GOAL_STROKE;
		return ret;
	}

	@Server
    public void fixStrokeWhenNoGoal(UserTarget lastGoal) {
        // Replaces the stored 0 with the previous goal's stroke, or 100 when there is none; after
        // this a no-goal target no longer passes validate, which requires stroke 0.
        if (noGoal) {
            stroke = (lastGoal == null) ? 100 : lastGoal.getStroke();
        }
    }

	/**
     * Builds a SelfTarget for an 18-hole round; a no-goal target yields a
     * no-goal SelfTarget.
     */
    public SelfTarget toSelfTarget(int numberOfHole) {
        // With the only accepted value, the SelfTarget is created with arguments 0 and 17.
        Preconditions.checkArgument(numberOfHole == 18);

        SelfTarget ret = SelfTarget.createSelfTargets(0, numberOfHole - 1);
        // The id is copied before the no-goal branch, so both kinds of result carry it.
        ret.setUserTargetId(id);
        // A no-goal target returns early, so its counts are never copied.
        if (noGoal) {
        	ret.setToNoGoal();
        	return ret;
        }

        ret.setStroke(stroke);
        ret.setBirdie(birdie);
        ret.setPar(par);
        ret.setGir(gir);
        ret.setFairwayHit(fairwayHit);
		
        return ret;
    }
	
    @Override
    public UserTargetId getId() {
        return id;
    }
    
    public void setIdForCreate(UserTargetId id) {
        Preconditions.checkNotNull(id);
        // Throws IllegalStateException if an id is already set; after a count setter clears the
        // id, it can be set again.
        Preconditions.checkState(this.id == null);
        
        this.id = id;
    }
    
	public int getBirdie() {
		return birdie;
	}

	public int getFairwayHit() {
		return fairwayHit;
	}

	public int getGir() {
		return gir;
	}

	public int getPar() {
		return par;
	}

	public int getStroke() {
		return stroke;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public UserId getUserId() {
        return userId;
    }

	public void setBirdie(int birdie) {
		// Changing a count drops the assigned id, so getId returns null until setIdForCreate runs
		// again.
		this.id = null;
		this.birdie = birdie;
	}

	public void setFairwayHit(int fairwayHit) {
		this.id = null;
		this.fairwayHit = fairwayHit;
	}

	public void setGir(int gir) {
		this.id = null;
		this.gir = gir;
	}

	public void setPar(int par) {
		this.id = null;
		this.par = par;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUserId(UserId userId) {
		// Unlike the constructors, this setter accepts null, which validate then rejects through
		// checkRequired.
		this.userId = userId;
	}

	public boolean isNoGoal() {
		return noGoal;
	}

	@Override
	public void validate() {
		Validator.checkRequired("userId", this.userId);

		// The no-goal branch demands that every value is 0; otherwise, the stroke must be a goal
		// value and each count must lie between 0 and 18 inclusive.
		if (noGoal) {
			Validator.checkArgument("invalid stroke", stroke == NO_GOAL_STROKE);
			Validator.checkArgument("invalid birdie", birdie == NO_GOAL_STROKE);
			Validator.checkArgument("invalid par", par == NO_GOAL_STROKE);
			Validator.checkArgument("invalid gir", gir == NO_GOAL_STROKE);
			Validator.checkArgument("invalid fairwayHit", fairwayHit == NO_GOAL_STROKE);
		} else {
			Validator.checkArgument("invalid stroke", isValidScoringGoal(stroke));
			// 18 is the largest count possible in an 18-hole round, matching the hole count that
			// toSelfTarget accepts.
			Validator.checkArgument("invalid birdie", birdie >= 0 && birdie <= 18);
			Validator.checkArgument("invalid par", par >= 0 && par <= 18);
			Validator.checkArgument("invalid gir", gir >= 0 && gir <= 18);
			Validator.checkArgument("invalid fairwayHit", fairwayHit >= 0 && fairwayHit <= 18);
		}
	}
}
