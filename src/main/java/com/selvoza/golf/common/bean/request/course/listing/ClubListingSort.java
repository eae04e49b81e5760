/*
 * Sort setting for a club listing, made of a sort type plus a direction flag, fixed at
 * construction and read through getters.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * クラブ検索リストのソート情報を表す Bean.
 */
@Since(clientVersion = ClientVersion.VERSION_9_3)
public class ClubListingSort implements Serializable {

    /**
     * ソート条件.
     */
    private ClubListingSortType sortBy;

    /**
     * TRUE の場合、昇順でソートされる.
     */
    private boolean isAsc;

    /**
     * New instance.
     *
     * @param sortBy ソート条件
     * @param isAsc TRUE=昇順, FALSE=降順
     */
    public ClubListingSort(final ClubListingSortType sortBy, final boolean isAsc) {
        this.sortBy = sortBy;
        this.isAsc = isAsc;
    }

    /**
     * Neither constructor checks sortBy, so this can return null if a caller passed null.
     */
    public ClubListingSortType getSortBy() {
        return this.sortBy;
    }

    public boolean isAsc() {
        return this.isAsc;
    }

    /**
     * New instance.<br>
     * 昇順/降順を指定しなかった場合のコンストラクタ。
     */
    public ClubListingSort(final ClubListingSortType sortBy) {
        // isAsc is not assigned here, so it keeps Java's default of false and isAsc() reports
        // descending order.
        this.sortBy = sortBy;
    }
}
