/*
 * Holds a teaching pro's lesson setup under a MellaNix id: the enterprise account, whether it is
 * published for the app, the lesson definitions and the time preferences. getCheapestUnitPrice and
 * hasMultiplePrices both walk lessonDefs and depend on each definition's unit and package prices.
 * validate requires a non-empty list whose first entry is a private lesson.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.mellanix.PackagePrice;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.domain.mellanix.TimePreference;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

/**
 * Lesson setting of a teaching pro.
 *
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
@Entity(database = "mellanix", replicaSet = "enterprise")
public class MellaNixLessonSetting extends Model<MellaNixId> implements Validatable {

    private static final long serialVersionUID = 1L;

    @WebServerField
    @NotNull
    private EnterpriseAccountId enterpriseAccountId;

    private boolean isPublishForApp;

    @NotNull
    private List<LessonDef> lessonDefs;

    private List<TimePreference> timePreferences;

    public MellaNixLessonSetting(MellaNixId mellaNixId) {
        super(mellaNixId);
    }

    public MellaNixLessonSetting() {
    }

    /**
     * Keeps the lowest per-lesson price across all definitions, after
     * LessonDef.getCheapestUnitPrice has reduced each one. Returns null for an empty list, and
     * lessonDefs must not be null. Example: definitions yielding 60 and 45 give 45.
     */
    public Money getCheapestUnitPrice() {
        Money cheapest = null;
        for (LessonDef lessonDef : this.lessonDefs) {
            final Money cheapestUnitPrice = lessonDef.getCheapestUnitPrice();
            if (cheapest == null || (cheapestUnitPrice != null && cheapest.greaterThan(cheapestUnitPrice))) {
                cheapest = cheapestUnitPrice;
            }
        }
        return cheapest;
    }

    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }

    public List<LessonDef> getLessonDefs() {
        return lessonDefs;
    }

    public List<TimePreference> getTimePreferences() {
        return timePreferences;
    }

    /**
     * Collects each definition's unit price and package per-lesson price into a set, deduplicated
     * by Money equality. It returns true as soon as two distinct values appear, even within a
     * single definition. Example: a unit price of 50 with a package of 450 for 10 adds 50 and 45,
     * so the result is true on the first definition; 50 with 500 for 10 stays one value.
     */
    public boolean hasMultiplePrices() {
        final Set<Money> moneySet = Sets.newHashSet();
        if (CollectionUtils.isEmpty(this.lessonDefs)) {
            return false;
        }
        for (LessonDef lessonDef : this.lessonDefs) {
            moneySet.add(lessonDef.getUnitPrice());
            final PackagePrice packagePrice = lessonDef.getPackagePrice();
            if (packagePrice != null) {
               moneySet.add(packagePrice.getMoney().divide(packagePrice.getQuantity()));
            }
            if (moneySet.size() > 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isPublishForApp() {
        return isPublishForApp;
    }

    public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
        this.enterpriseAccountId = enterpriseAccountId;
    }

    public void setLessonDefs(List<LessonDef> lessonDefs) {
        this.lessonDefs = lessonDefs;
    }

    public void setPublishForApp(boolean isPublishForApp) {
        this.isPublishForApp = isPublishForApp;
    }

    public void setTimePreferences(List<TimePreference> timePreferences) {
        this.timePreferences = timePreferences;
    }

    /**
     * Only the first definition's type is checked, so the list must lead with a PRIVATE
     * definition; later entries may be of any type.
     */
    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("lessonDefs", this.lessonDefs);
        Validator.checkValid(this.lessonDefs.get(0).getLessonType() == LessonType.PRIVATE);
    }
}
