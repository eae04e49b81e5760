/*
 * Accumulates running sales totals for one store profile and one product type, the pair marked as
 * its key. The constructor fixes that pair, and every counter starts at zero. Each increase method
 * adds its argument to one counter, and the getters read the counters back. Item and order counts
 * are ints, while sales, distribution fee, tax and shipping totals are longs.
 */
package com.selvoza.golf.common.bean.domain.store;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.store.StoreProduct.StoreProductType;

@Entity(database = "store")
@Since(clientVersion = ClientVersion.VERSION_8_3)
public class StoreStatistics {
    /**
     * Kept apart from totalGolfBucksProductSold: each has its own increase method, and neither is
     * derived from the other.
     */
    private int totalProductSold;
    private int totalGolfBucksProductSold;

    private int totalProductRefunded;

    private long totalPreTaxSales;
    private long totalDistributionFee;
    private long totalTax;
    private long totalShippingFee;

    /**
     * totalOrdersCount and orderCount are separate counters with separate increase methods, and
     * nothing here keeps them in step.
     */
    private int totalOrdersCount;

    private int orderCount;
    private int golfBucksOrderCount;

    private int totalGolfBucksCharged;

    @NotNull
    @Primary
    private StoreProfileId storeProfileId;

    @NotNull
    @Primary(order = 1)
    private StoreProductType productType;

    /**
     * Both key parts are required, and a null throws NullPointerException. There are no setters,
     * so the key stays fixed after construction.
     */
    public StoreStatistics(StoreProfileId storeProfileId, StoreProductType productType) {
        checkNotNull(storeProfileId);
        checkNotNull(productType);
        this.storeProfileId = storeProfileId;
        this.productType = productType;
    }

    public int getTotalProductSold() {
        return totalProductSold;
    }

    public int getTotalGolfBucksProductSold() {
        return totalGolfBucksProductSold;
    }

    public int getTotalProductRefunded() {
        return totalProductRefunded;
    }

    public long getTotalPreTaxSales() {
        return totalPreTaxSales;
    }

    public long getTotalDistributionFee() {
        return totalDistributionFee;
    }

    public long getTotalTax() {
        return totalTax;
    }

    public long getTotalShippingFee() {
        return totalShippingFee;
    }

    public int getTotalOrdersCount() {
        return totalOrdersCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getGolfBucksOrderCount() {
        return golfBucksOrderCount;
    }

    public int getTotalGolfBucksCharged() {
        return totalGolfBucksCharged;
    }

    public StoreProfileId getStoreProfileId() {
        return storeProfileId;
    }

    public StoreProductType getProductType() {
        return productType;
    }

    /**
     * Each increase method adds its argument without a sign check, so a negative value lowers the
     * total; int counters wrap around past Integer.MAX_VALUE.
     */
    public void increaseProductSold(int productSold) {
        this.totalProductSold += productSold;
    }

    public void increaseGolfBucksProductSold(int golfBucksProductSold) {
        this.totalGolfBucksProductSold += golfBucksProductSold;
    }

    public void increaseProductRefunded(int productRefunded) {
        this.totalProductRefunded += productRefunded;
    }

    /**
     * Money totals are plain long sums with no currency or unit handling here, so callers must
     * pass values in one consistent unit.
     */
    public void increasePreTaxSales(long preTaxSales) {
        this.totalPreTaxSales += preTaxSales;
    }

    public void increaseDistributionFee(long distributionFee) {
        this.totalDistributionFee += distributionFee;
    }

    public void increaseTax(long tax) {
        this.totalTax += tax;
    }

    public void increaseShippingFee(long shippingFee) {
        this.totalShippingFee += shippingFee;
    }

    public void increaseTotalOrdersCount(int ordersCount) {
        this.totalOrdersCount += ordersCount;
    }

    public void increaseOrderCount(int orderCount) {
        this.orderCount += orderCount;
    }

    public void increaseGolfBucksOrderCount(int golfBucksOrderCount) {
        this.golfBucksOrderCount += golfBucksOrderCount;
    }

    public void increaseTotalGolfBucksCharged(int totalGolfBucksCharged) {
        this.totalGolfBucksCharged += totalGolfBucksCharged;
    }
}
