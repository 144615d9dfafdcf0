/*
 * Lets the user pick a region from three cascading lists (province, city, area) read from a local
 * SQLite region table, then returns the choice to the caller. A province click reloads the city
 * list from rows whose parent_id is that province's id, and a city click does the same for the
 * area list. The click handlers keep four strings in step: the province, city and area names, plus
 * selectedRegion, the joined label. Tapping the title's right-hand icon sends all four back with
 * result code 2 and closes the screen.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.adapter.ProvinceAdapter;
import com.jalroro.www.handsetmonitor.bean.Region;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.db.CitiesDatabaseHelper;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 *
 */
public class CitySelectActivity extends BaseActivity {

    @Bind(R.id.lv_province)
    ListView lv_province;
    @Bind(R.id.lv_city)
    ListView lv_city;
    @Bind(R.id.lv_area)
    ListView lv_area;

    /**
     * Row data behind each list. The listeners index into these by click position, so each must be
     * the same list its adapter shows.
     */
    private List<Region> provinces = new ArrayList<>();
    private List<Region> cities = new ArrayList<>();
    private List<Region> areas = new ArrayList<>();

    /**
     * Empty until a row is clicked, so confirming before any choice returns four empty strings.
     */
    private String selectedRegion = "";
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedArea = "";
    private ProvinceAdapter areaAdapter;
    private ProvinceAdapter cityAdapter;
    private ProvinceAdapter provinceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        // Binding must follow setContentView so the three list fields are found in the inflated
        // layout; setupListeners below dereferences them.
        ButterKnife.bind(this);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("城市选择");
        ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setImageResource(R.drawable.title_add);
        iv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("citys_result",selectedRegion);
                intent.putExtra("province",selectedProvince);
                intent.putExtra("city",selectedCity);
                intent.putExtra("area",selectedArea);
                // Result code 2 with four string extras: the joined label under citys_result plus
                // each level's own name, which the caller reads in onActivityResult.
                setResult(2,intent);
                UiUtil.showToast(selectedRegion,false);
                finish();
            }
        });
        setupListeners();
    }

    private void setupListeners() {
        // loadProvinces also replaces the provinces field, which the province click handler
        // indexes by position.
        provinceAdapter = new ProvinceAdapter(this, loadProvinces());

        lv_province.setAdapter(provinceAdapter);


        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new adapter is built for each province click, so the city list shows only that
                // province's children.
                cities =  loadCities(provinces.get(position).get_id());
                cityAdapter = new ProvinceAdapter(CitySelectActivity.this, cities);
                lv_city.setAdapter(cityAdapter);

                provinceAdapter.setSelectedPosition(position);
                provinceAdapter.notifyDataSetInvalidated();
                //把城市选择的背景图清空
                cityAdapter.setSelectedPosition(-1);
                cityAdapter.notifyDataSetChanged();

                // The first province row hides both lower lists and leaves the selection at that
                // province name. Any other row shows the cities and keeps areas hidden until a
                // city is picked.
                if (position == 0) {
                    lv_city.setVisibility(View.INVISIBLE);
                    lv_area.setVisibility(View.INVISIBLE);
                } else {
                    lv_city.setVisibility(View.VISIBLE);
                    lv_area.setVisibility(View.INVISIBLE);
                }

                // Choosing a province resets city and area, so a city or area from an earlier
                // province never stays in the result.
                selectedProvince = provinces.get(position).getRegion_name();
                selectedRegion = selectedProvince;
                selectedCity = "";
                selectedArea = "";
            }
        });

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lv_area.setVisibility(View.VISIBLE);
                // Areas are the rows whose parent_id is the clicked city's id, the same query used
                // for cities one level up.
                areas =  loadAreas(cities.get(position).get_id());
                areaAdapter = new ProvinceAdapter(CitySelectActivity.this, areas);
                lv_area.setAdapter(areaAdapter);

                //当前的城市被高亮显示
                cityAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetInvalidated();
                //把地区的高亮去掉
                areaAdapter.setSelectedPosition(-1);
                areaAdapter.notifyDataSetChanged();
                //把城市名称赋值给selectedCity
                selectedCity= cities.get(position).getRegion_name();
                selectedArea = "";

                //当城市名称以省名开头时，selectedRegion = selectedCity
                if (selectedCity.startsWith(selectedProvince)){
                    selectedRegion = selectedCity;
                }else{
                    // Example: province P with city Q gives PQ. City PQ already starts with P, so
                    // it also gives PQ rather than PPQ.
                    selectedRegion = selectedProvince + selectedCity;
                }

            }
        });
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中位置高亮显示
                areaAdapter.setSelectedPosition(position);
                areaAdapter.notifyDataSetInvalidated();
                // An area click only appends the area name. The same prefix test as for the city
                // decides whether the province is repeated, e.g. P, PQ and R give PQR.
                selectedArea = areas.get(position).getRegion_name();
                //城市名称以省名开头时，则selectedRegion = selectedCity + selectedArea
                if (selectedCity.startsWith(selectedProvince)){
                    selectedRegion = selectedCity + selectedArea;
                }else{
                    selectedRegion = selectedProvince + selectedCity + selectedArea;
                }
            }
        });
    }

    /**
     * 加载省级地区数据
     */
    private ArrayList<Region> loadProvinces() {
        //获取数据
        CitiesDatabaseHelper databaseHelper = new CitiesDatabaseHelper(this);
        // Rows are gathered into a fresh list that is assigned to provinces after the try block on
        // every path, so a caught Error leaves provinces empty rather than holding the old rows.
        ArrayList<Region> regions = new ArrayList<>();
        try {
            // A failed asset copy throws Error before any cursor is opened. The error is only
            // logged, the list stays empty and the province list shows no rows.
            databaseHelper.prepareDatabase();
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // Rows with either bound region_type value form the top level. There is no ORDER BY,
            // so rows come in whatever order SQLite returns.
            String sql = "select * from inf_region where region_type = ? or region_type = ? ";//查询省级区域
            Cursor cursor = db.rawQuery(sql, new String[]{"0", "1"});
            provinces.clear();//在添加之前，要先清空临时数据
            // Each row becomes a Region of its _id and region_name. Columns are found by name, so
            // their order in the table does not matter.
            while (cursor.moveToNext()) {
                regions.add(new Region(
                        cursor.getString(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("region_name")))
                );
            }
            // Cursor and database are closed only on this path. Only Error is caught, so an
            // Exception from the query is not handled here and reaches the caller.
            cursor.close();
            db.close();
        } catch (Error e) {
            e.printStackTrace();
        }
        provinces = regions;
        return regions;
    }

    /**
     * 根据城市获取城区
     *
     * @param id 城市的ID
     */
    private ArrayList<Region> loadAreas(String id) {
        //获取数据
        CitiesDatabaseHelper databaseHelper = new CitiesDatabaseHelper(this);
        // Returns the direct children of the given id. An id with no children yields an empty
        // list, shown as an empty but visible area list.
        ArrayList<Region> regions = new ArrayList<>();
        try {
            databaseHelper.prepareDatabase();
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            String sql = "select * from inf_region where parent_id = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            // The field is cleared but not reassigned here; the city click handler stores the
            // returned list into areas itself.
            areas.clear();
            while (cursor.moveToNext()) {
                regions.add(new Region(
                        cursor.getString(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("region_name")))
                );
            }
            cursor.close();
            db.close();
        } catch (Error e) {
            e.printStackTrace();
        }
        return regions;
    }

    /**
     * 加载某省下的地市信息
     *
     * @param id 省的ID
     * @return list数组
     */
    private ArrayList<Region> loadCities(String id) {
        //获取数据
        CitiesDatabaseHelper databaseHelper = new CitiesDatabaseHelper(this);
        ArrayList<Region> regions = new ArrayList<>();
        try {
            databaseHelper.prepareDatabase();
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            String sql = "select * from inf_region where parent_id = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            // Clears the old cities list before the province handler replaces it with the returned
            // one.
            cities.clear();
            while (cursor.moveToNext()) {
                regions.add(new Region(
                        cursor.getString(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("region_name")))
                );
            }
            cursor.close();
            db.close();
        } catch (Error e) {
            e.printStackTrace();
        }
        return regions;
    }
}
