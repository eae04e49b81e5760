/*
 * One product SKU line within a store order. It records units bought, units requested for refund
 * and units actually refunded, plus the USD amount or golf-bucks charge fixed at construction. The
 * public constructors read the product brief's type and payment method to choose a travel-package
 * amount, a USD price times quantity, or a golf-bucks total; the query methods re-read the brief
 * the same way. Refunds advance through the increase methods, and the available amount, tax and
 * quantity getters subtract refunded values from purchased ones. The tax-info interface lets tax
 * be computed per line and stored back through setTax.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipEmbeddedIndexes;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandisePaymentMethod;
import com.selvoza.golf.common.bean.domain.tax.TaxInfoAware;
import com.selvoza.golf.common.bean.domain.user.Address;

import java.io.Serializable;
import java.util.UUID;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class OrderLineItem implements Serializable, TaxInfoAware {
	private static final long serialVersionUID = 1L;	
	
	/**
	 * Set only through setBookedCount and never derived from the other fields.
	 */
	private int bookedCount;
	
	@NoPersistence
	@Since(clientVersion = ClientVersion.VERSION_8_3)
	private String h5Link;

	/**
	 * When this is null or empty, getLineNumber falls back to the SKU id string.
	 */
	@NoPersistence
	private String lineNumber;
	
	/**
	 * Units whose refund has completed, grown only by increaseRefundQuantity.
	 * requestRefundQuantity grows separately, so the two can differ.
	 */
	private int refundQuantity;
	
	private int requestRefundQuantity;
	
	@NoPersistence
	private String taxCode;
	
	/**
	 * Null until increaseTaxRefunded or setTaxRefunded is called; the methods that read it treat
	 * null as zero.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_3)
	private Money taxRefunded;

	/**
	 * Every payment-method and product-type test dereferences this brief, so those methods throw
	 * if it is null.
	 */
	@Index(subfield = "id")
	@NotNull
	@SkipEmbeddedIndexes
	private StoreProductBrief productBrief;
	
	@NotNull
	@SkipEmbeddedIndexes
	private StoreSKU storeSKU;
	
	/**
	 * Positive for items built by the public constructors and never changed afterwards.
	 */
	private int purchaseQuantity;
	
	/**
	 * Stays null for golf-bucks merchandise and for any product type other than travel package or
	 * merchandise.
	 */
	private Money amount;
	
	@Since(clientVersion = ClientVersion.VERSION_8_3)
    private int golfBucksCharged;
	
	/**
	 * True only for golf-bucks merchandise; getDistributionFee then returns zero.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_3)
	private boolean onlyGolfBucksCharged;
	
	/**
	 * Null unless passed to the four-argument constructor or to setTax; getTax() reports null as
	 * zero.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_3)
	private Money tax;

	private OrderLineItem() {
	}
	
	/**
	 * Builds a bare item with a random line number, a fixed tax code and an amount of 6800. Brief
	 * and SKU stay null, so any method that reads them throws on this item.
	 */
	@Server
	public static OrderLineItem createLineItemForAvalaraTest() {
		OrderLineItem lineItem = new OrderLineItem();
		lineItem.setLineNumber(UUID.randomUUID().toString());
		lineItem.setTaxCode("P0000000");
		lineItem.amount = new Money(6800);
		return lineItem;
	}
	
	@Override
	public Money getAmount() {
		return amount;
	}

	/**
	 * For USD items, returns the SKU unit amount times the units not yet refunded, plus any
	 * positive tax minus tax refunded. For example, unit 1000, 3 bought, 1 refunded, tax 240 with
	 * 80 refunded gives 2000 + 160 = 2160. Any other payment method returns zero. The price comes
	 * from the SKU, not from the stored amount field.
	 */
	public Money getAvailableAmount() {
		Money availableAmount = new Money(0);
		if (isPaymentMethodUSD()) {
			availableAmount = availableAmount.add(storeSKU.getAmount().multiply(purchaseQuantity-refundQuantity));
			if(tax!=null && tax.greaterThan(Money.ZERO_MONEY)) {
				availableAmount = availableAmount.add(tax.substract(taxRefunded != null ? taxRefunded : Money.ZERO_MONEY));
			}
		}
		return availableAmount;
	}
	
	/**
	 * Same unit-amount part as getAvailableAmount, with no tax added.
	 */
	public Money getAvailableAmountExcludeTax() {
		Money availableAmount = new Money(0);
		if (isPaymentMethodUSD()) {
			availableAmount = availableAmount.add(storeSKU.getAmount().multiply(purchaseQuantity-refundQuantity));
		}
		return availableAmount;
	}
	
	/**
	 * Subtracts requested refunds, not completed ones, so units already requested are excluded
	 * before their refund finishes. For example, 5 bought with 2 requested leaves 3.
	 */
	public int getAvailableRefundQuantity() {
		return purchaseQuantity-requestRefundQuantity;
	}
	
	/**
	 * Starts from zero, adds the tax if positive and subtracts the refunded tax if positive. For
	 * example, tax 240 with 80 refunded gives 160. The local variable shadows the field.
	 */
	public Money getAvailableTax() {
		Money tax = Money.ZERO_MONEY;
		if(this.tax!=null && this.tax.greaterThan(Money.ZERO_MONEY)) {
			tax = tax.add(this.tax);
		}
		if(taxRefunded!=null && taxRefunded.greaterThan(Money.ZERO_MONEY)) {
			tax = tax.substract(taxRefunded);
		}
		return tax;
	}
	
	public int getBookedCount() {
		return bookedCount;
	}
	
	/**
	 * Zero when only golf bucks were charged. Otherwise the amount is required, and the amount
	 * plus any positive tax is passed to the SKU's percentage-based fee. The state check fails if
	 * the constructor assigned no amount.
	 */
	public Money getDistributionFee() {
		Money distributionFee = new Money(0);
		if (!onlyGolfBucksCharged) {
			Preconditions.checkState(amount != null);
			Money total = distributionFee.add(amount);
			if (tax != null && tax.greaterThan(Money.ZERO_MONEY)) {
				total = total.add(tax);
			}
			distributionFee = storeSKU.getDistributionFeeOnlyByPercentage(total);
		}
		return distributionFee;
	}
	
	public int getGolfBucksCharged() {
		return golfBucksCharged;
	}

	/**
	 * Counts golf-bucks units; this and getUSDPurchaseQuantity split purchaseQuantity by payment
	 * method, and both return 0 for any other method.
	 */
	public int getGolfBucksPurchaseQuantity() {
		if(isPaymentMethodGolfBucks()) {
			return purchaseQuantity;
		}		
		return 0;
	}

	public String getH5Link() {
		return h5Link;
	}

	/**
	 * Falls back to the SKU id when no line number was set, so the line still has a key for tax
	 * calculation.
	 */
	@Override
	public String getLineNumber() {
		if (Strings.isNullOrEmpty(lineNumber)) {
			return storeSKU.getId().getId();
		} else {
			return lineNumber;
		}
	}

	/**
	 * The SKU computes the payout from the full purchase quantity; refunds do not reduce it here.
	 */
	public Money getPayoutAmount() {
		return storeSKU.getPayoutAmount(purchaseQuantity);
	}

	public StoreProductBrief getProductBrief() {
		return productBrief;
	}
	
	public int getPurchaseQuantity() {
		return purchaseQuantity;
	}
	
	public int getRefundQuantity() {
		return refundQuantity;
	}
	
	/**
	 * Units left after completed refunds; compare getAvailableRefundQuantity, which subtracts
	 * requested refunds instead.
	 */
	public int getRemainingQuantity() {
		return purchaseQuantity-refundQuantity;
	}

	public int getRequestRefundQuantity() {
		return requestRefundQuantity;
	}
	
	/**
	 * Line items hold no ship-from address: this getter always returns null, and the setter below
	 * ignores its argument.
	 */
	@Override
	public Address getShipFromAddress() {
		return null;
	}
	
	public StoreSKU getStoreSKU() {
		return storeSKU;
	}
	
	public StoreSKUId getStoreSKUId() {
		return storeSKU.getId();
	}	

	/**
	 * Never returns null; a missing tax reads as a new zero Money.
	 */
	public Money getTax() {
		if(tax!=null) {
			return tax;
		} else {
			return new Money(0);
		}
	}

	@Override
	public String getTaxCode() {
		return taxCode;
	}

	public Money getTaxRefunded() {
		return taxRefunded;
	}

	public int getUSDPurchaseQuantity() {
		if(isPaymentMethodUSD()) {
			return purchaseQuantity;			
		}			
        return 0;
    }

	/**
	 * Adds a positive count to completed refunds. The total must stay at or below
	 * purchaseQuantity, because isFullyRefundedSuccessfully tests for exact equality.
	 */
	public void increaseRefundQuantity(int toRefundQuantity) {
		Preconditions.checkArgument(toRefundQuantity > 0);
		refundQuantity += toRefundQuantity;
	}
	
	/**
	 * Adds a positive count to requested refunds. isFullyRefunded needs the total to land exactly
	 * on purchaseQuantity.
	 */
	public void increaseRequestRefundQuantity(int toRefundQuantity) {
		Preconditions.checkArgument(toRefundQuantity > 0);
		requestRefundQuantity += toRefundQuantity;
	}
	
	/**
	 * A null refunded tax starts at zero, so the first call simply stores the increase.
	 */
	public void increaseTaxRefunded(Money increaseAmount) {
		Preconditions.checkNotNull(increaseAmount);
		if(taxRefunded==null) {
			taxRefunded = new Money(0);
		}	
		taxRefunded = taxRefunded.add(increaseAmount);
	}

	/**
	 * True once every purchased unit has been requested for refund, whether or not those refunds
	 * have completed.
	 */
	public boolean isFullyRefunded() {
		return this.requestRefundQuantity == this.purchaseQuantity;
	}
	
	/**
	 * True once refunds have completed for every purchased unit.
	 */
	public boolean isFullyRefundedSuccessfully() {
		return this.refundQuantity == this.purchaseQuantity;
	}
	
	public boolean isOnlyGolfBucksCharged() {
		return onlyGolfBucksCharged;
	}
	
	public boolean isPaymentMethodGolfBucks() {
		return MerchandisePaymentMethod.GOLF_BUCKS == productBrief.getMerchandisePaymentMethod();
	}
	
	public boolean isPaymentMethodUSD() {
		return MerchandisePaymentMethod.USD == productBrief.getMerchandisePaymentMethod();
	}
	
	public boolean isProductTypeMerchandise() {
		return StoreProduct.StoreProductType.MERCHANDISE == productBrief.getProductType();
	}

	public boolean isProductTypeTravelPackage() {
		return StoreProduct.StoreProductType.TRAVEL_PACKAGE == productBrief.getProductType();
	}
	
	/**
	 * Only USD items whose brief carries the 30-day refund policy qualify, so golf-bucks items are
	 * never refundable.
	 */
	public boolean isRefundable() {
		return isPaymentMethodUSD() && productBrief.getRefundPolicy()==RefundPolicy.REFUND_WITHIN_30_DAYS;
	}

	public void setBookedCount(int bookedCount) {
	    this.bookedCount = bookedCount;
    }

	public void setH5Link(String h5Link) {
		this.h5Link = h5Link;
	}
    
	@Override
	public void setLineNumber(String lineNumber) {
		this.lineNumber = lineNumber;
	}

	public void setProductBrief(StoreProductBrief productBrief) {
		this.productBrief = productBrief;
	}
	
	@Override
	public void setShipFromAddress(Address shipFromAddress) {
	}

	@Override
	public void setTax(Money tax) {
		this.tax = tax;
	}

	@Override
	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;		
	}
	
	public void setTaxRefunded(Money taxRefunded) {
		this.taxRefunded = taxRefunded;
	}
	
	/**
	 * Travel packages take their amount from the SKU, based on quantity and the brief's
	 * travel-package payment method. USD merchandise sets the amount to pricing amount times
	 * quantity, e.g. 1500 × 2 = 3000. Golf-bucks merchandise sets golfBucksCharged to price ×
	 * quantity and raises the only-golf-bucks flag, leaving the amount null.
	 */
	public OrderLineItem(StoreProductBrief productBrief, StoreSKU storeSKU, int purchaseQuantity) {
		Preconditions.checkNotNull(productBrief);
		Preconditions.checkNotNull(storeSKU);
		Preconditions.checkArgument(purchaseQuantity > 0);
		
		this.productBrief = productBrief;
		this.storeSKU = storeSKU;
		this.purchaseQuantity = purchaseQuantity;
		
		if (isProductTypeTravelPackage()) {
			this.amount = storeSKU.getTravelPackageUserPaidAmount(purchaseQuantity, productBrief.getTravelPackagePaymentMethod());
		}
		
		if (isProductTypeMerchandise()) {
			if (isPaymentMethodUSD()) {
				this.amount = storeSKU.getPricingSetting().getAmount().multiply(purchaseQuantity);
			}

			if (isPaymentMethodGolfBucks()) {
				this.golfBucksCharged = storeSKU.getPricingSetting().getGolfBucksPrice() * purchaseQuantity;
				this.onlyGolfBucksCharged = true;
			}
		}
	}
	
	/**
	 * Pro-rates the line's tax by quantity: tax divided by units bought, times units to refund.
	 * For example, tax 300 over 3 units with 2 refunded gives 200. Non-positive tax gives zero.
	 */
	public Money getTax(int refundQuantity) {
		Preconditions.checkArgument(refundQuantity > 0);
		Money refundTax = new Money(0);
		if(getTax()!=null && getTax().greaterThan(Money.ZERO_MONEY)) {
			refundTax = refundTax.add(getTax().divide(getPurchaseQuantity()).multiply(refundQuantity));
		}
		return refundTax;
	}
    
	/**
	 * Merchandise-only variant that also stores a given tax and rejects any other product type.
	 * The tax may be null, which getTax() reports as zero.
	 */
	public OrderLineItem(StoreProductBrief productBrief, StoreSKU storeSKU, int purchaseQuantity, Money tax) {
		Preconditions.checkNotNull(productBrief);
		Preconditions.checkNotNull(storeSKU);
		Preconditions.checkArgument(purchaseQuantity > 0);
		Preconditions.checkArgument(StoreProduct.StoreProductType.MERCHANDISE == productBrief.getProductType());
		
		this.productBrief = productBrief;
		this.storeSKU = storeSKU;
		this.purchaseQuantity = purchaseQuantity;
		
		if (isPaymentMethodUSD()) {
			this.amount = storeSKU.getPricingSetting().getAmount().multiply(purchaseQuantity);
		}

		if (isPaymentMethodGolfBucks()) {
			this.golfBucksCharged = storeSKU.getPricingSetting().getGolfBucksPrice() * purchaseQuantity;
			this.onlyGolfBucksCharged = true;
		}
		
		this.tax = tax;
	}

}
