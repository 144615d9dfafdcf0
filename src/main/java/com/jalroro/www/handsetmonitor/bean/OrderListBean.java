package com.jalroro.www.handsetmonitor.bean;

import java.util.List;

/**
 * One page of the order list: page count and the orders of this page.
 */
public class OrderListBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order: id, task type name, the name of whoever took it (empty while untaken), service
     * time and status code.
     */
    public static class ListBean {
        private int id;
        private String tasktypename;
        private String pickusername;
        private String servicetime;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTasktypename() {
            return tasktypename;
        }

        public void setTasktypename(String tasktypename) {
            this.tasktypename = tasktypename;
        }

        public String getPickusername() {
            return pickusername;
        }

        public void setPickusername(String pickusername) {
            this.pickusername = pickusername;
        }

        public String getServicetime() {
            return servicetime;
        }

        public void setServicetime(String servicetime) {
            this.servicetime = servicetime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
