package com.caldenex.mine.bean;

import java.util.List;

/**
 * Reply of the family-doctor orders (FamilyOrder): code 10000 and the user's orders.
 */
public class FamilyDoctorListBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One order: status "0" waits for payment, "1" is paid. */
        public static class ListBean {
            private String orderid;
            private String docid;
            private String docname;
            private String productname;
            private String status;
            private String amount;
            private String ordertime;

            public String getOrderid() {
                return orderid;
            }

            public String getDocid() {
                return docid;
            }

            public String getDocname() {
                return docname;
            }

            public String getProductname() {
                return productname;
            }

            public String getStatus() {
                return status;
            }

            public String getAmount() {
                return amount;
            }

            public String getOrdertime() {
                return ordertime;
            }
        }
    }
}
