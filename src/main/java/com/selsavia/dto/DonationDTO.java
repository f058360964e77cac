/*
 * Gson maps transaction_id, donor_name and created_at onto camelCase fields through
 * @SerializedName, while amount maps by its own name.
 */
package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One donation of the Barkelou list; amount is text.
 */
public class DonationDTO {
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("donor_name")
    private String donorName;
    /**
     * As text, "12.50" and "12.5" stay distinct, and any total needs parsing first.
     */
    private String amount;
    @SerializedName("created_at")
    private String createdAt;

    public String getTransactionId() {
        return transactionId;
    }

    public String getDonorName() {
        return donorName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
