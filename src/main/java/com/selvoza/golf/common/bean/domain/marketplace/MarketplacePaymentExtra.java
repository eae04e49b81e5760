/*
 * Carries buyer-supplied extras for a marketplace payment (purchase quantity, phone number, event
 * answers and a message) plus counters and flags the server sets. Phone, answers and message have
 * getters but no setters, so only the three-argument constructor fills them; init() resets the
 * assigned ticket count.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class MarketplacePaymentExtra implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0 on construction and is set back to 0 by init(); only setAssignedTicketsCount
     * changes it otherwise.
     */
    private int assignedTicketsCount;

    @Since(clientVersion = ClientVersion.VERSION_7_3)
    private boolean isMannual;

    @ServerField
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private boolean isNonLeagueMember;

    @Server
    @NoPersistence
    @WebServer
    private MarketplaceEntity<?> marketplaceEntity;
    /**
     * Holds the list reference passed to the constructor as is.
     */
    private List<QuestionOption> eventQuestions;

    private String phoneNumber;
    private String message;
    private int purchaseQuantity;

    /**
     * Delegates to the quantity constructor, so a default extra has a purchase quantity of 1.
     */
    public MarketplacePaymentExtra() {
        this(1);
    }

    public MarketplacePaymentExtra(int purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    /**
     * Does not chain to the other constructors, so purchaseQuantity keeps the int default 0 here
     * rather than 1.
     */
    public MarketplacePaymentExtra(String phoneNumber, List<QuestionOption> eventQuestions, String message) {
        this.phoneNumber = phoneNumber;
        this.eventQuestions = eventQuestions;
        this.message = message;
    }

    public int getAssignedTicketsCount() {
        return assignedTicketsCount;
    }

    public List<QuestionOption> getEventQuestions() {
        return eventQuestions;
    }

    public MarketplaceEntity<?> getMarketplaceEntity() {
        return marketplaceEntity;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getPurchaseQuantity() {
        return purchaseQuantity;
    }

    /**
     * Resets only assignedTicketsCount; quantity, flags and buyer data keep their values.
     */
    public void init() {
        this.assignedTicketsCount = 0;
    }

    public boolean isMannual() {
        return isMannual;
    }

    public boolean isNonLeagueMember() {
        return isNonLeagueMember;
    }

    public void setAssignedTicketsCount(int assignedTicketsCount) {
        this.assignedTicketsCount = assignedTicketsCount;
    }

    public void setMannual(boolean isMannual) {
        this.isMannual = isMannual;
    }

    public void setMarketplaceEntity(MarketplaceEntity<?> marketplaceEntity) {
        this.marketplaceEntity = marketplaceEntity;
    }

    public void setNonLeagueMember(boolean isNonLeagueMember) {
        this.isNonLeagueMember = isNonLeagueMember;
    }

    public void setPurchaseQuantity(int purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

}
