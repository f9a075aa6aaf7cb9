/*
 * Carries the list of member plans that the purchase screen shows. Each plan holds its identifier,
 * length in months, prices and a nested list of privileges, all filled by name from JSON. The
 * outer list stays null when the reply has no payments key.
 */
package com.quavanor.jiuzhang.http.bean;

import java.util.List;

/**
 * Member prices (payments), each with its privileges.
 */
public class VipInfoBean {
    private List<PaymentsBean> payments;

    public List<PaymentsBean> getPayments() {
        return payments;
    }

    public void setPayments(List<PaymentsBean> payments) {
        this.payments = payments;
    }

    /**
     * One plan: price before and amount after discount; month "12" is the yearly plan.
     * id is the payment_id of the order.
     */
    public static class PaymentsBean {
        /**
         * An int, so a missing id leaves 0, which would be sent as the order's payment_id
         * unnoticed.
         */
        private int id;
        /**
         * Month count as text, so the yearly check compares with "12" by equals.
         */
        private String month;
        /**
         * Price before the discount as text; it is shown as given and must be parsed for any sum.
         */
        private String price;
        /**
         * The amount after discount, also as text.
         */
        private String amount;
        /**
         * Null when the plan has no privilege key, so a screen iterating it must check first.
         */
        private List<PrivilegeBean> privilege;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<PrivilegeBean> getPrivilege() {
            return privilege;
        }

        public void setPrivilege(List<PrivilegeBean> privilege) {
            this.privilege = privilege;
        }

        /**
         * One privilege line of a plan: an icon address, a title and a description, all text.
         */
        public static class PrivilegeBean {
            private String icon;
            private String title;
            private String desc;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
