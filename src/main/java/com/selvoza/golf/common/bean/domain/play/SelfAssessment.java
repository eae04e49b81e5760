/*
 * Stores one player's self-recorded figures for a hole: putts, green in regulation, fairway
 * result, penalties, chip and greenside sand shots, a note and a timestamp. Count fields use -1
 * for "not recorded", which the factories set because the private constructor leaves every field
 * at zero. GIR and the fairway each have a coarse code and a finer detail code. The detail setters
 * rewrite the coarse fields to match, and the coarse setters zero the detail. When a detail is 0,
 * its getter derives it from the coarse field. validate checks the ranges and that the two
 * encodings agree.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.StringUtils;
import app.util2.Validator;

@Since(5)
public class SelfAssessment implements Validatable, Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * -1 means not recorded. validate allows -1 through 9, as it does for penalties, chipShots and
     * greenSideSandShots.
     */
    private int putts;

    /**
     * Coarse GIR code, as convertToGirDetail reads it: -1 is not recorded, 0 is a miss and 1 is a
     * hit. setGirDetail overwrites it from the detail code.
     */
    private int gir;

    /**
     * Detail code tested by the is-methods: 1 hit, 2 miss, 3 left, 4 right, 5 short, 6 long, 7 no
     * chance. 0 makes getGirDetail fall back to gir.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int girDetail;

    /**
     * Legacy code as convertToFairwayHit2Detail maps it: 1 hit, 2 left, 3 right, and -1 or 0 not
     * recorded. isFairwayHitNo and isFairwayHitRecorded still treat 0 as a recorded miss.
     * setFairwayHit2Detail keeps this field in step, so isFairwayHitYes and the left/right checks
     * work after either setter.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_24)
    @Deprecated
    private int fairwayHit;

    /**
     * Coarse result written by setFairwayHit2Detail: 0 not recorded, 1 hit, 2 any miss.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int fairwayHit2;

    @Since(clientVersion = ClientVersion.VERSION_14_24)
    /** 1=hit, 2=miss, 3=miss_left, 4=miss_right, 5=miss_short, 6=miss_long, fairWayHit2Detail [3, 4, 5, 6] appear when fairWayHit2 equals 2. */
    private int fairwayHit2Detail;

    private int penalties;

    private int chipShots;

    private int greenSideSandShots;

    @Since(10)
    private String note;

    /**
     * Not compared by equals or hashed, and neither are the four automatic-assignment flags below.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private long timestamp;

    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private boolean girAutomaticAssigned;

    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private boolean chipShotsAutomaticAssigned;

    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private boolean greenSideSandShotsAutomaticAssigned;

    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private boolean penaltiesAutomaticAssigned;

    /**
     * Maps 1 to 1, 2 to 3 (left) and 3 to 4 (right), and maps 0 or -1 to 0. Any value outside
     * -1..3 fails Guava's checkState with IllegalStateException, which getFairwayHit2Detail can
     * therefore also throw.
     */
    public static int convertToFairwayHit2Detail(int fairwayHit)
    {
        Preconditions.checkState(fairwayHit >= -1 && fairwayHit <= 3);
        if (fairwayHit == 1)
        {
            return 1; /* hit */
        }
        else if (fairwayHit == 2)
        {
            return 3; /* miss_left */
        }
        else if (fairwayHit == 3)
        {
            return 4; /* miss_right */
        }
        else /* fairwayHit == 0 || fairwayHit == -1 */
        {
            return 0; /* not recorded */
        }
    }

    /**
     * Maps 1 to 1, 0 to 2 and -1 to 0. Values outside -1..1 throw IllegalStateException.
     */
    public static int convertToGirDetail(int gir)
    {
        Preconditions.checkState(gir >= -1 && gir <= 1);
        if (gir == 0)
        {
            return 2; /* gir miss */
        }
        else if (gir == 1)
        {
            return 1; /* gir hit */
        }
        else /* gir == -1 */
        {
            return 0; /* not recored */
        }
    }

    /** An assessment with nothing recorded, stamped with the current time. */
    public static SelfAssessment createSelfAssessment()
    {
        return createSelfAssessment(System.currentTimeMillis());
    }

    /**
     * Every count starts at -1 and both detail codes at 0, so each is...Recorded method returns
     * false. fairwayHit2 is 0 because that is its not-recorded value. The note stays null and the
     * flags stay false.
     */
    public static SelfAssessment createSelfAssessment(long timestamp)
    {
        SelfAssessment selfAssessment = new SelfAssessment();
        selfAssessment.putts = -1;
        selfAssessment.gir = -1;
        selfAssessment.girDetail = 0; /* not recorded */
        selfAssessment.fairwayHit = -1;
        selfAssessment.fairwayHit2 = 0;
        selfAssessment.fairwayHit2Detail = 0; /* not recorded */
        selfAssessment.penalties = -1;
        selfAssessment.chipShots = -1;
        selfAssessment.greenSideSandShots = -1;
        selfAssessment.timestamp = timestamp;
        return selfAssessment;
    }

    private SelfAssessment()
    {
    }

    /**
     * Compares the nine stat fields and the note via StringUtils.equalsNullSafe. Assessments with
     * the same results but different timestamps or flags are therefore equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SelfAssessment other = (SelfAssessment) obj;
        if (chipShots != other.chipShots)
            return false;
        if (fairwayHit != other.fairwayHit)
            return false;
        if (fairwayHit2 != other.fairwayHit2)
            return false;
        if (fairwayHit2Detail != other.fairwayHit2Detail)
            return false;
        if (gir != other.gir)
            return false;
        if (girDetail != other.girDetail)
            return false;
        if (greenSideSandShots != other.greenSideSandShots)
            return false;
        if (penalties != other.penalties)
            return false;
        if (putts != other.putts)
            return false;
        if (!StringUtils.equalsNullSafe(note, other.note))
            return false;
        return true;
    }

    public int getChipShots()
    {
        return chipShots;
    }

    public int getFairwayHit()
    {
        return fairwayHit;
    }

    public int getFairwayHit2()
    {
        return fairwayHit2;
    }

    /**
     * Returns the stored detail, or derives it from fairwayHit when the stored detail is 0.
     * Example: after setFairwayHit(3) the detail is 0, so this returns
     * convertToFairwayHit2Detail(3) = 4.
     */
    public int getFairwayHit2Detail()
    {
        return fairwayHit2Detail == 0 ? convertToFairwayHit2Detail(fairwayHit) : fairwayHit2Detail;
    }

    public int getGir()
    {
        return gir;
    }

    /**
     * Same fallback as the fairway getter. For example, after setGir(0) this returns 2.
     */
    public int getGirDetail()
    {
        return girDetail == 0 ? convertToGirDetail(gir) : girDetail;
    }

    public int getGreenSideSandShots()
    {
        return greenSideSandShots;
    }

    public String getNote()
    {
        return note;
    }

    public int getPenalties()
    {
        return penalties;
    }

    public int getPutts()
    {
        return putts;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + chipShots;
        result = prime * result + fairwayHit;
        result = prime * result + fairwayHit2;
        result = prime * result + fairwayHit2Detail;
        result = prime * result + gir;
        result = prime * result + girDetail;
        result = prime * result + greenSideSandShots;
        result = prime * result + penalties;
        result = prime * result + putts;
        result = prime * result + ((note == null) ? 0 : note.hashCode());
        return result;
    }

    public boolean isChipShotsAutomaticAssigned()
    {
        return chipShotsAutomaticAssigned;
    }

    /**
     * False after setFairwayHit, which zeroes the detail even when a legacy value is stored.
     * getFairwayHit2Detail returns the derived code instead.
     */
    public boolean isFairwayHit2DetailRecorded()
    {
        return fairwayHit2Detail > 0;
    }

    /**
     * Checks both encodings because setFairwayHit leaves the detail at 0. setFairwayHit2Detail(3)
     * sets both fields, so either path yields true.
     */
    public boolean isFairwayHitLeft()
    {
        return fairwayHit2Detail == 3 || fairwayHit == 2;
    }

    public boolean isFairwayHitLong()
    {
        return fairwayHit2Detail == 6;
    }

    /**
     * Detail 2 sets fairwayHit to -1, so the fairwayHit == 0 test matters only for values set
     * through setFairwayHit.
     */
    public boolean isFairwayHitNo()
    {
        return fairwayHit2Detail == 2 || fairwayHit == 0;
    }

    /**
     * With no coarse result, this falls back to the legacy code and counts 0 and above as
     * recorded. Example: setFairwayHit(0) leaves fairwayHit2 at 0 and fairwayHit at 0, so this
     * returns true.
     */
    public boolean isFairwayHitRecorded()
    {
        if (fairwayHit2 == 0)
            return fairwayHit > -1;
        else
            return true;
    }

    public boolean isFairwayHitRight()
    {
        return fairwayHit2Detail == 4 || fairwayHit == 3;
    }

    public boolean isFairwayHitShort()
    {
        return fairwayHit2Detail == 5;
    }

    /**
     * Reads only fairwayHit. setFairwayHit2Detail(1) also sets it to 1, so this covers both
     * setters.
     */
    public boolean isFairwayHitYes()
    {
        return fairwayHit == 1;
    }

    public boolean isGirAutomaticAssigned()
    {
        return girAutomaticAssigned;
    }

    public boolean isGirDetailRecorded()
    {
        return girDetail > 0;
    }

    public boolean isGirLeft()
    {
        return girDetail == 3;
    }

    public boolean isGirLong()
    {
        return girDetail == 6;
    }

    /**
     * True for every miss set through setGirDetail, since details 2 to 7 all set gir to 0.
     * Example: setGirDetail(5) makes both this and isGirShort true.
     */
    public boolean isGirNo()
    {
        return girDetail == 2 || gir == 0;
    }

    public boolean isGirNoChance()
    {
        return girDetail == 7;
    }

    public boolean isGirRecorded()
    {
        return gir > -1;
    }

    public boolean isGirRight()
    {
        return girDetail == 4;
    }

    public boolean isGirShort()
    {
        return girDetail == 5;
    }

    public boolean isGirYes()
    {
        return gir == 1;
    }

    public boolean isGreenSideSandShotsAutomaticAssigned()
    {
        return greenSideSandShotsAutomaticAssigned;
    }

    public boolean isPenaltiesAutomaticAssigned()
    {
        return penaltiesAutomaticAssigned;
    }

    public boolean isPuttsRecorded()
    {
        return putts > -1;
    }

    public void setChipShots(int chipShots)
    {
        this.chipShots = chipShots;
    }

    public void setChipShotsAutomaticAssigned(boolean chipShotsAutomaticAssigned)
    {
        this.chipShotsAutomaticAssigned = chipShotsAutomaticAssigned;
    }

    /**
     * Clears both fairway detail fields, so the legacy value becomes the only source. There is no
     * range check here; validate accepts -1..3.
     */
    public void setFairwayHit(int fairwayHit)
    {
        this.fairwayHit = fairwayHit;
        this.fairwayHit2 = 0;
        this.fairwayHit2Detail = 0;
    }

    /**
     * Accepts 0..6 and throws IllegalStateException otherwise. Rewrites fairwayHit2 and fairwayHit
     * into exactly the combination validate requires. Examples: 5 gives 2 and -1, 4 gives 2 and 3,
     * and 0 resets to 0 and -1.
     */
    @Client
    public void setFairwayHit2Detail(int fairwayHit2Detail)
    {
        Preconditions.checkState(fairwayHit2Detail >= 0 && fairwayHit2Detail <= 6);
        this.fairwayHit2Detail = fairwayHit2Detail;
        if (fairwayHit2Detail == 0)
        {
            this.fairwayHit2 = 0;
            this.fairwayHit = -1;
        }
        else if (fairwayHit2Detail == 1)
        {
            this.fairwayHit2 = 1;
            this.fairwayHit = 1;
        }
        else
        {
            this.fairwayHit2 = 2;
            if (fairwayHit2Detail == 3)
            {
                this.fairwayHit = 2;
            }
            else if (fairwayHit2Detail == 4)
            {
                this.fairwayHit = 3;
            }
            else
            {
                this.fairwayHit = -1;
            }
        }
    }

    /**
     * Zeroes girDetail so that getGirDetail derives the detail from gir.
     */
    public void setGir(int gir)
    {
        this.gir = gir;
        this.girDetail = 0;
    }

    public void setGirAutomaticAssigned(boolean girAutomaticAssigned)
    {
        this.girAutomaticAssigned = girAutomaticAssigned;
    }

    /**
     * Accepts 0..7 and throws IllegalStateException otherwise. 0 sets gir to -1, 1 sets it to 1,
     * and each miss detail from 2 to 7 sets it to 0, matching validate.
     */
    @Client
    public void setGirDetail(int girDetail)
    {
        Preconditions.checkState(girDetail >= 0 && girDetail <= 7);
        this.girDetail = girDetail;
        if (girDetail == 0)
            this.gir = -1;
        else if (girDetail == 1)
            this.gir = 1;
        else
            this.gir = 0;
    }

    public void setGreenSideSandShots(int greenSideSandShots)
    {
        this.greenSideSandShots = greenSideSandShots;
    }

    public void setGreenSideSandShotsAutomaticAssigned(boolean greenSideSandShotsAutomaticAssigned)
    {
        this.greenSideSandShotsAutomaticAssigned = greenSideSandShotsAutomaticAssigned;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setPenalties(int penalties)
    {
        this.penalties = penalties;
    }

    public void setPenaltiesAutomaticAssigned(boolean penaltiesAutomaticAssigned)
    {
        this.penaltiesAutomaticAssigned = penaltiesAutomaticAssigned;
    }

    public void setPutts(int putts)
    {
        this.putts = putts;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Checks that each count is -1..9 and that each coarse code agrees with its detail code the
     * way the detail setters leave them. A non-null note may be at most 2000 characters.
     */
    @Override
    public void validate()
    {
        Validator.checkArgument("putts invalid, value=" + putts, putts >= -1 && putts < 10);

        Validator.checkArgument("girDetail invalid, value=" + girDetail, girDetail >= 0 && girDetail <= 7);
        switch (girDetail)
        {
        // A detail of 0 means the value came from setGir or the factory, so any coarse code from
        // -1 to 1 passes.
        case 0: // not recorded
            Validator.checkArgument("gir invalid, value=" + gir, gir >= -1 && gir <= 1);
            break;
        case 1: // hit
            Validator.checkArgument("gir invalid, value=" + gir, gir == 1);
            break;
        default: // miss, miss_left, miss_right, miss_short, miss_long, miss_nochance
            Validator.checkArgument("gir invalid, value=" + gir, gir == 0);
        }

        Validator.checkArgument("fairwayHit2Detail invalid, value=" + fairwayHit2Detail, fairwayHit2Detail >= 0 && fairwayHit2Detail <= 6);
        switch (fairwayHit2Detail)
        {
        // Legacy path: fairwayHit2 must still be 0, and fairwayHit may be any value
        // convertToFairwayHit2Detail accepts.
        case 0: // not recorded
            Validator.checkArgument("fairwayHit2 invalid, value=" + fairwayHit2, fairwayHit2 == 0);
            Validator.checkArgument("fairwayHit invalid, value=" + fairwayHit, fairwayHit >= -1 && fairwayHit <= 3);
            break;
        case 1: // hit
            Validator.checkArgument("fairwayHit2 invalid, value=" + fairwayHit2, fairwayHit2 == 1);
            Validator.checkArgument("fairwayHit invalid, value=" + fairwayHit, fairwayHit == 1);
            break;
        default: // miss, miss_left, miss_right, miss_short, miss_long
            if (fairwayHit2Detail > 1)
            {
                Validator.checkArgument("fairwayHit2 invalid, value=" + fairwayHit2, fairwayHit2 == 2);
                switch (fairwayHit2Detail)
                {
                case 3: // miss_left
                    Validator.checkArgument("fairwayHit invalid, value=" + fairwayHit, fairwayHit == 2);
                    break;
                case 4: // miss_right
                    Validator.checkArgument("fairwayHit invalid, value=" + fairwayHit, fairwayHit == 3);
                    break;
                default: // miss, miss_short, miss_long
                    // A plain miss, a short miss and a long miss all leave fairwayHit at -1 in
                    // setFairwayHit2Detail.
                    Validator.checkArgument("fairwayHit invalid, value=" + fairwayHit, fairwayHit == -1);
                }
            }
        }

        Validator.checkArgument("penalties invalid, value=" + penalties, penalties >= -1 && penalties < 10);

        Validator.checkArgument("chipShots invalid, value=" + chipShots, chipShots >= -1 && chipShots < 10);

        Validator.checkArgument("greenSideSandShots invalid, value=" + greenSideSandShots, greenSideSandShots >= -1 && greenSideSandShots < 10);

        if (note != null)
            Validator.checkAtMost("note", note.length(), 2000);
    }
}
