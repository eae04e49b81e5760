/*
 * Carries a club's privilege statistics as plain values: counts and points for enrolled members,
 * overall totals, and a list of qualified counts per privilege. Nothing is computed here; each
 * number is whatever the caller sets, and the club id is fixed at construction.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.bean.domain.course.ClubId;

import java.util.List;

public class PrivilegeStatus {

    /**
     * Pairs a privilege with its qualified count and has no setters, so an entry is rebuilt rather
     * than edited.
     */
    public static class QualifiedCountEntry {
        private Privilege privilege;
        private int qualifiedCount;

        public QualifiedCountEntry(Privilege privilege, int qualifiedCount) {
            this.privilege = privilege;
            this.qualifiedCount = qualifiedCount;
        }

        public Privilege getPrivilege() {
            return privilege;
        }

        public int getQualifiedCount() {
            return qualifiedCount;
        }
    }

    private ClubId clubId;
    /**
     * Each int field holds 0 until its setter runs.
     */
    private int enrolledMemberCount;
    private int enrolledMemberPoints;
    /**
     * Stays null until setQualifiedCountEntries is called; the getter returns the stored list
     * itself, so changes to that list show through.
     */
    private List<QualifiedCountEntry> qualifiedCountEntries;
    private int totalCount;
    private int totalPoints;

    public PrivilegeStatus(ClubId clubId) {
        this.clubId = clubId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public int getEnrolledMemberCount() {
        return enrolledMemberCount;
    }

    public int getEnrolledMemberPoints() {
        return enrolledMemberPoints;
    }

    public List<QualifiedCountEntry> getQualifiedCountEntries() {
        return qualifiedCountEntries;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setEnrolledMemberCount(int enrolledMemberCount) {
        this.enrolledMemberCount = enrolledMemberCount;
    }

    public void setEnrolledMemberPoints(int enrolledMemberPoints) {
        this.enrolledMemberPoints = enrolledMemberPoints;
    }

    public void setQualifiedCountEntries(List<QualifiedCountEntry> qualifiedCountEntries) {
        this.qualifiedCountEntries = qualifiedCountEntries;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

}
