/*
 * Lists the cities from the cities resource and moves the city saved in preferences to the top.
 * Tapping a row returns its name in the cityName extra with result code 1926 and closes the
 * screen.
 */
package com.blog.www.kamin.SelectCity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择城市，定位到的城市排在最前
 */
public class SelectCityActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ArrayList<String> cities = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.cities)));
        String located = PreferencesUtils.getString(this, "cityName1");
        if (!TextUtils.isEmpty(located)) {
            // MainActivity stores the located city without its last character ("北京" for "北京市")
            for (int i = cities.size() - 1; i >= 0; i--) {
                // Walking backwards keeps the remaining indices valid after a removal; every entry
                // whose name minus its last character equals the saved city is dropped.
                if (cities.get(i).substring(0, cities.get(i).length() - 1).equals(located)) cities.remove(i);
            }
            // The saved short form is inserted at the top, so tapping that row returns the
            // shortened name.
            cities.add(0, located);
        }
        ListView city_list = (ListView) findViewById(R.id.city_list);
        city_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller must check for resultCode 1926 before reading cityName.
                setResult(1926, new Intent().putExtra("cityName", cities.get(position)));
                finish();
            }
        });
    }
}
