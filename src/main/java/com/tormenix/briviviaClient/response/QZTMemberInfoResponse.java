/*
 * Maps the QZT member reply, whose member object holds the holder's name and phone, the account
 * balance and frozen sum, and the bound bank card fields. Gson fills each field from its annotated
 * snake_case key, and getMember returns null when the reply has no member key.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The QZT member profile of the account: balances, holder and bound bank card. The member is passed
 * to the bind screen, so it is Serializable.
 */
public class QZTMemberInfoResponse extends BriviviaResponse {
    private MemberBean member;

    public MemberBean getMember() {
        return member;
    }

    /**
     * Every field is a String, a double or a boolean, so Java serialization of the bean needs no
     * other Serializable types.
     */
    public static class MemberBean implements Serializable {
        @SerializedName("real_name")
        private String realName;

        private String phone;

        /**
         * Both money values are doubles, so a decimal such as 0.1 is held only approximately.
         */
        @SerializedName("account_balance")
        private double accountBalance;

        @SerializedName("frozen_sum")
        private double frozenSum;

        /**
         * The field keeps the is prefix, so its getter is getIsBindBank rather than isBindBank.
         */
        @SerializedName("is_bind_bank")
        private boolean isBindBank;

        @SerializedName("deposit_bank")
        private String depositBank;

        @SerializedName("card_holder_name")
        private String cardHolderName;

        /**
         * Card number kept as a String, so leading zeros and its full length survive parsing.
         */
        @SerializedName("debit_card")
        private String debitCard;

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }

        public double getAccountBalance() {
            return accountBalance;
        }

        public double getFrozenSum() {
            return frozenSum;
        }

        public boolean getIsBindBank() {
            return isBindBank;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public String getCardHolderName() {
            return cardHolderName;
        }

        public String getDebitCard() {
            return debitCard;
        }
    }
}
