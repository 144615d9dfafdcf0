/*
 * Loads a user's order data, builds a flat list of MySection entries and hands it to the view. In
 * that list each header records how many item entries follow it. checkSection, updateTotal and
 * collectCheckedOrders all walk this layout using those counts. collectCheckedOrders writes the
 * same header-plus-count layout as SubmitOrder entries, and getOrderModelsByKey reads that layout
 * back. The sections field is rebuilt by OrderCallback and later extended by a nested door-service
 * request that shows the list again.
 */
package com.jalroro.www.handsetmonitor.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.adapter.SectionAdapter;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.MySection;
import com.jalroro.www.handsetmonitor.bean.OrderModel;
import com.jalroro.www.handsetmonitor.bean.Prescription;
import com.jalroro.www.handsetmonitor.bean.SubmitOrder;
import com.jalroro.www.handsetmonitor.view.SectionCallback;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPresenterImpl implements OrderPresenter {

    private String tag = "OrderPresenterCompl";
    private SectionCallback view;
    private boolean hasDoorOrders;
    /**
     * Replaced on each successful load. The nested door callback appends to whichever list is
     * current when its reply arrives.
     */
    private List<MySection> sections;

    public OrderPresenterImpl(SectionCallback view) {
        this.view = view;
    }

    @Override
    public List<OrderModel> getOrderModelsByKey(List<SubmitOrder> data, String key) {
        List<OrderModel> models = null;
        if (data != null && data.size() != 0) {
            models = new ArrayList<>();
            DebugLog.log(tag, "getOrderModelsbyKey: " + data);
            for (int i = 0; i < data.size(); i++) {
                SubmitOrder submitOrder = data.get(i);
                if (submitOrder.isHeader && submitOrder.header.equals(key)) {
                    int count = submitOrder.count;
                    // j runs from i+1 through i+count, the count entries directly after the
                    // header.
                    for (int j = i + 1; j < i + count + 1; j++) {
                        SubmitOrder orders1 = data.get(j);
                        models.add(orders1.orderModel);
                    }
                }
            }
            DebugLog.log(tag, "getOrderModelsbyKey: " + models);
        }
        return models;
    }

    @Override
    public void loadOrders(int userorderid) {
        OrderCallback callback = new OrderCallback();
        HttpMethods.getInstance().findHistoryPatientRp(callback, userorderid);
    }

    /**
     * Parses the field named by key as a Prescription array. The header goes in first with the
     * array size as its count, followed by one item per prescription built from its id, name and
     * money. The header must come first, because the other methods read the count forward from it.
     */
    private void addPrescriptionSection(JSONObject object, List<MySection> sections, String key, String header) {
        List<Prescription> rps = JSON.parseArray(object.getString(key), Prescription.class);
        sections.add(new MySection(true, header, rps.size()));
        for (Prescription pre : rps) {
            MySection section = new MySection(new OrderModel(pre.getId(), pre.getName(), pre.getMoney()));
            sections.add(section);
        }
    }

    @Override
    public void updateTotal(SectionAdapter sectionAdapter) {
        // Items with isDoc add taskmoney and other items add money; entries without a model are
        // skipped. A checked door item with taskmoney 50 and a checked item with money 30 give 80,
        // which goes to showTotalCost(80).
        int money = 0;
        List<MySection> datas = sectionAdapter.getData();
        for (MySection section : datas) {
            OrderModel t = section.t;
            if (t != null && t.isCheck) {
                if (t.isDoc) {
                    money += t.taskmoney;
                } else {
                    money += t.money;
                }
            }
        }
        // A total of 0 goes to onFinished instead of showTotalCost. This covers both no item checked
        // and checked items that cost nothing.
        if (money == 0) {
            view.onFinished();
        } else {
            view.showTotalCost(money);
        }
    }

    @Override
    public void checkSection(List<MySection> datas, int i) {
        MySection item = datas.get(i);
        int count = item.getCount();
        for (int j = i + 1; j < i + 1 + count; j++) {
            OrderModel orderModel = (OrderModel) datas.get(j).t;
            orderModel.isCheck = true;
        }
    }

    @Override
    public List<SubmitOrder> collectCheckedOrders(SectionAdapter sectionadapter) {
        List<MySection> datas = sectionadapter.getData();
        List<SubmitOrder> checkedOrders = new ArrayList<>();
        for (int m = 0; m < datas.size(); m++) {
            MySection item = datas.get(m);
            if (item.isHeader) {
                int count = item.getCount();
                int checkednum = 0;
                boolean check = false;
                for (int j = m + 1; j < m + 1 + count; j++) {
                    MySection mySection = datas.get(j);
                    if (((OrderModel) mySection.t).isCheck) {
                        checkednum++;
                        check = true;
                    }
                }
                if (check) {
                    SubmitOrder header = new SubmitOrder(item.isHeader, item.header, checkednum);
                    checkedOrders.add(header);
                    for (int j = m + 1; j < m + 1 + count; j++) {
                        MySection mySection = datas.get(j);
                        OrderModel orderModel = (OrderModel) mySection.t;
                        if (orderModel.isCheck) {
                            checkedOrders.add(new SubmitOrder(orderModel));
                        }
                    }
                }
            }
        }
        return checkedOrders;
    }

    public class OrderCallback implements Callback<ResponseBody> {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A transport failure sets a warning title and clears the list.
            view.showTitle("请检查网络");
            view.clearSections();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response != null && response.body() != null) {
                HttpReslut result = HandsetUtil.parseHttpResult(response);
                DebugLog.log(tag, "onResponse: " + result);
                if (result.isStatus()) {
                    JSONObject relt = JSON.parseObject(result.getResult());
                    // An id of -1 marks that part as absent. fastjson's getIntValue gives 0 for a
                    // missing key, and the checks below treat 0 as present.
                    int checkid = relt.getIntValue("checkid");
                    int doorid = relt.getIntValue("doorid");
                    int dsid = relt.getIntValue("dsid");
                    int healthid = relt.getIntValue("healthid");
                    int nurseid = relt.getIntValue("nurseid");
                    sections = new ArrayList<>();
                    if (-1 != checkid) {
                        addPrescriptionSection(relt, sections, "check_rp", "检测项目");
                    }
                    if (-1 != doorid) {
                        hasDoorOrders = true;
                        // The door task types come from a second asynchronous request. Its
                        // position in the list therefore depends on when that reply arrives
                        // relative to the nurse section added below.
                        HttpMethods.getInstance().findCDoctorTaskType(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                view.showTitle("请检查网络");
                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response != null && response.body() != null) {
                                    HttpReslut result = HandsetUtil.parseHttpResult(response);
                                    if (result.isStatus()) {
                                        List<OrderModel> docs = JSON.parseArray(result.getResult(), OrderModel.class);
                                        // A null or empty task list adds no section and triggers
                                        // no extra showSections call.
                                        if (docs != null && docs.size() != 0) {
                                            // The header is built with an extra true argument.
                                            // Each model is flagged isDoc so that updateTotal
                                            // charges its taskmoney.
                                            sections.add(new MySection(true, "上门服务", docs.size(), true));
                                            for (OrderModel doc : docs) {
                                                doc.isDoc = true;
                                                MySection section = new MySection(doc);
                                                sections.add(section);
                                            }
                                            view.showSections(sections);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    if (-1 != dsid) {
                        // The suggestion goes to showMessage and does not touch the section list.
                        JSONObject ds = JSON.parseObject(relt.getString("ds"));
                        String suggestion = ds.getString("suggestion");
                        view.showMessage(suggestion);
                    }
                    if (-1 != healthid) {
                        JSONObject health = JSON.parseObject(relt.getString("health"));
                        int step = health.getIntValue("step");
                        String suggestion = health.getString("suggestion");
                        DebugLog.log(tag, "health: " + suggestion + step);
                        // The step count is passed as a string together with the suggestion.
                        view.showResult(String.valueOf(step), suggestion);
                    }
                    if (-1 != nurseid) {
                        addPrescriptionSection(relt, sections, "nurse_rp", "护理项目");
                    }
                    DebugLog.log(tag, "onResponse:datas " + sections);
                    // The list is shown here only when a check or nurse section exists. With only
                    // door orders, it first appears when the door reply arrives. With only ds or
                    // health data, it is never shown.
                    if (-1 != nurseid || -1 != checkid) {
                        view.showSections(sections);
                    }
                }
            } else {
                // Only a null response or body clears the list. A false status leaves the current
                // view unchanged.
                view.clearSections();
            }
        }
    }
}
