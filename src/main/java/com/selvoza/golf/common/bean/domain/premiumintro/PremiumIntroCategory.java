/*
 * Explore category kept in the premium-intro database. Both constructors pass straight to
 * ExploreCategory; setIdForCreate rejects a null id, lets the parent assign it, then sets the
 * author count to 1.
 */
package com.selvoza.golf.common.bean.domain.premiumintro;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryPreviewStyle;

@Entity(database = "premiumintro", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class PremiumIntroCategory extends ExploreCategory
{
    private static final long serialVersionUID = 1L;

    public PremiumIntroCategory(String name, ExploreCategoryPreviewStyle previewStyle,
        boolean enabled)
    {
        super(name, previewStyle, enabled);
    }

    public PremiumIntroCategory(ExploreCategoryId id, String name,
        ExploreCategoryPreviewStyle previewStyle)
    {
        super(id, name, previewStyle);
    }

    @Override
    public void setIdForCreate(ExploreCategoryId id)
    {
        Preconditions.checkNotNull(id);
        super.setIdForCreate(id);
        // Runs after the parent has taken the id, so a null id fails before the count changes.
        setAuthorCount(1);
    }
}
