package com.selvoza.golf.common.bean.domain.course;

import java.io.Serializable;
import java.util.List;

/** One page of club briefs from a club search, and whether more pages follow. */
public class Club2BriefsPage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<ClubBrief2> elements2;
    private final boolean hasMore;

    public Club2BriefsPage(List<ClubBrief2> elements2, boolean hasMore) {
        this.elements2 = elements2;
        this.hasMore = hasMore;
    }

    public List<ClubBrief2> getElements2() {
        return elements2;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
