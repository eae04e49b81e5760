/*
 * Monthly payout statement for one instructor, keyed by month timestamp, then instructor id. It
 * holds access-pass totals, per-instruction performance and direct-purchase lines, a guaranteed
 * split and the price strategy that applied. Approve and reject timestamps start at 0 and change
 * only through setters. Year and month are not persisted, so they must be set again after loading.
 * getTotalPayout recomputes the total from the line lists and the guaranteed split. Apart from
 * that method, every member is a plain accessor with no checks.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

import app.util2.CollectionUtils;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionMonthlyStatement {

    /**
     * First part of the composite primary key; with instructorId it identifies one statement per
     * month per instructor.
     */
    @Primary(order = 0)
    private long monthTimestamp;

    @Primary(order = 1)
    private UserId instructorId;

    private long approveTimestamp;

    private long rejectTimestamp;

    /**
     * Not persisted, so a loaded statement holds 0 here until setYear is called; the same holds
     * for month.
     */
    @NoPersistence
    @Server
    private int year;

    @NoPersistence
    @Server
    private int month;

    @NotNull
    private long totalAccessViewPeriodInSeconds;

    @NotNull
    private Money totalAccessPassRevenue;

    @NotNull
    private Money performanceRevenuesPayout;

    /**
     * May be null or empty; getTotalPayout treats both cases as contributing nothing.
     */
    private List<InstructionPerformanceRevenue> performanceRevenues;

    @NotNull
    private Money directPurchasesPayout;

    private List<InstructionDirectPurchase> directPurchases;

    private String note;

    @NotNull
    private Money guaranteedSplit;

    /**
     * Introduced at client version 7.5, later than the class itself at 7.2;
     * excludeFromGuaranteedSplit shares that version.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private Ratio directPurchaseShareRatioInPpm;

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private boolean excludeFromGuaranteedSplit;

    @NotNull
    private InstructionPriceStrategy priceStrategy;

    public InstructionMonthlyStatement(long monthTimestamp, UserId instructorId) {
        this.monthTimestamp = monthTimestamp;
        this.instructorId = instructorId;
        approveTimestamp = 0;
        rejectTimestamp = 0;
    }

    public long getApproveTimestamp() {
        return approveTimestamp;
    }

    public Ratio getDirectPurchaseShareRatioInPpm() {
        return directPurchaseShareRatioInPpm;
    }

    public List<InstructionDirectPurchase> getDirectPurchases() {
        return directPurchases;
    }

    public Money getDirectPurchasesPayout() {
        return directPurchasesPayout;
    }

    public Money getGuaranteedSplit() {
        return guaranteedSplit;
    }

    public UserId getInstructorId() {
        return instructorId;
    }

    public int getMonth() {
        return month;
    }

    public long getMonthTimestamp() {
        return monthTimestamp;
    }

    public String getNote() {
        return note;
    }

    public List<InstructionPerformanceRevenue> getPerformanceRevenues() {
        return performanceRevenues;
    }

    public Money getPerformanceRevenuesPayout() {
        return performanceRevenuesPayout;
    }

    public InstructionPriceStrategy getPriceStrategy() {
        return priceStrategy;
    }

    public long getRejectTimestamp() {
        return rejectTimestamp;
    }

    public Money getTotalAccessPassRevenue() {
        return totalAccessPassRevenue;
    }

    public long getTotalAccessViewPeriodInSeconds() {
        return totalAccessViewPeriodInSeconds;
    }

    /**
     * Starts at zero and adds each direct-purchase payout, then each performance payout, then the
     * guaranteed split when it is non-null; each add's result is reassigned because the sum is
     * carried in the returned value. Example: direct payouts of 500 and 300 cents, one performance
     * payout of 1200 and a split of 1000 give 3000 cents. The stored directPurchasesPayout and
     * performanceRevenuesPayout subtotals and excludeFromGuaranteedSplit are not consulted.
     */
    @Server
    public Money getTotalPayout() {
        Money totalPayout = new Money(0L);

        if (!CollectionUtils.isEmpty(directPurchases)) {
            for (InstructionDirectPurchase directPurchase : directPurchases) {
                totalPayout = totalPayout.add(directPurchase.getPayout());
            }
        }
        if (!CollectionUtils.isEmpty(performanceRevenues)) {
            for (InstructionPerformanceRevenue revenue : performanceRevenues) {
                totalPayout = totalPayout.add(revenue.getPayout());
            }
        }
        if (guaranteedSplit != null) {
            totalPayout = totalPayout.add(guaranteedSplit);
        }
        return totalPayout;
    }

    public int getYear() {
        return year;
    }

    public boolean isExcludeFromGuaranteedSplit() {
        return excludeFromGuaranteedSplit;
    }

    public void setApproveTimestamp(long approveTimestamp) {
        this.approveTimestamp = approveTimestamp;
    }

    public void setDirectPurchaseShareRatioInPpm(Ratio directPurchaseShareRatioInPpm) {
        this.directPurchaseShareRatioInPpm = directPurchaseShareRatioInPpm;
    }

    public void setDirectPurchases(List<InstructionDirectPurchase> directPurchases) {
        this.directPurchases = directPurchases;
    }

    public void setDirectPurchasesPayout(Money directPurchasesPayout) {
        this.directPurchasesPayout = directPurchasesPayout;
    }

    public void setExcludeFromGuaranteedSplit(boolean excludeFromGuaranteedSplit) {
        this.excludeFromGuaranteedSplit = excludeFromGuaranteedSplit;
    }

    public void setGuaranteedSplit(Money guaranteedSplit) {
        this.guaranteedSplit = guaranteedSplit;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPerformanceRevenues(List<InstructionPerformanceRevenue> performanceRevenues) {
        this.performanceRevenues = performanceRevenues;
    }

    public void setPerformanceRevenuesPayout(Money performanceRevenuesPayout) {
        this.performanceRevenuesPayout = performanceRevenuesPayout;
    }

    public void setPriceStrategy(InstructionPriceStrategy priceStrategy) {
        this.priceStrategy = priceStrategy;
    }

    public void setRejectTimestamp(long rejectTimestamp) {
        this.rejectTimestamp = rejectTimestamp;
    }

    public void setTotalAccessPassRevenue(Money totalAccessPassRevenue) {
        this.totalAccessPassRevenue = totalAccessPassRevenue;
    }

    public void setTotalAccessViewPeriodInSeconds(long totalAccessViewPeriodInSeconds) {
        this.totalAccessViewPeriodInSeconds = totalAccessViewPeriodInSeconds;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /****************************************
     * Inner Types
     *****************************************/
    public static class InstructionDirectPurchase {

        /**
         * One direct-purchase line of the statement: the instruction, its amount, a purchase
         * count, the purchase revenue and the resulting payout.
         */
        private InstructionId instructionId;

        private Money amount;

        private int purchase;

        private Money purchaseRevenue;

        private Money payout;

        /**
         * Builds an empty line with zero purchases, zero revenue and zero payout; this is the only
         * way to get a purchase count of 0, because the full constructor demands at least 1.
         */
        public InstructionDirectPurchase(InstructionId instructionId, Money amount) {
            Preconditions.checkNotNull(instructionId);
            Preconditions.checkNotNull(amount);

            this.instructionId = instructionId;
            this.amount = amount;
            this.purchase = 0;
            this.purchaseRevenue = Money.of(0L);
            this.payout = Money.of(0L);
        }

        /**
         * Each rule throws as soon as it fails: purchase must be at least 1, and revenue and
         * payout must be non-null and not negative in cents. Amount is only null-checked, so its
         * sign is not enforced.
         */
        public InstructionDirectPurchase(InstructionId instructionId, Money amount, int purchase, Money purchaseRevenue,
                Money payout) {
            Preconditions.checkNotNull(instructionId);
            Preconditions.checkNotNull(amount);
            Preconditions.checkArgument(purchase > 0);
            Preconditions.checkNotNull(purchaseRevenue);
            Preconditions.checkArgument(purchaseRevenue.getAmountInCents() >= 0L);
            Preconditions.checkNotNull(payout);
            Preconditions.checkArgument(payout.getAmountInCents() >= 0L);

            this.instructionId = instructionId;
            this.amount = amount;
            this.purchase = purchase;
            this.purchaseRevenue = purchaseRevenue;
            this.payout = payout;
        }

        public Money getAmount() {
            return amount;
        }

        public InstructionId getInstructionId() {
            return instructionId;
        }

        public Money getPayout() {
            return payout;
        }

        public int getPurchase() {
            return purchase;
        }

        public Money getPurchaseRevenue() {
            return purchaseRevenue;
        }

    }

    /**
     * One performance line: instruction, total viewing seconds and payout. Unlike the
     * direct-purchase line, its constructor accepts any values without checks.
     */
    public static class InstructionPerformanceRevenue {

        private InstructionId instructionId;

        private long totalViewInSeconds;

        private Money payout;

        public InstructionPerformanceRevenue(InstructionId instructionId, long totalViewInSeconds, Money payout) {
            this.instructionId = instructionId;
            this.totalViewInSeconds = totalViewInSeconds;
            this.payout = payout;
        }

        public InstructionId getInstructionId() {
            return instructionId;
        }

        public Money getPayout() {
            return payout;
        }

        public long getTotalViewInSeconds() {
            return totalViewInSeconds;
        }
    }

}
