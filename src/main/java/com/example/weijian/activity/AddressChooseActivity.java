/*
 * Lets the user pick a place from an AMap map and a list of nearby points of interest, and returns
 * it to the caller with result code 1001. The map follows the device location at zoom 17. Each
 * location fix, and each time the camera comes to rest, runs a nearby search of 1000 m around that
 * point. Typing in the search field or pressing the search key runs a keyword search instead, and
 * every search is limited to the city 青岛. Each search reports to onPoiSearched, which swaps the
 * list adapter; tapping an item stores it as the result, and the title's right button returns the
 * stored item and closes the screen.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;
import com.example.weijian.adapter.AddressChooseAdapter;
import com.example.weijian.utils.AppUtils;
import com.hyb.library.PreventKeyboardBlockUtil;

public class AddressChooseActivity extends BaseTitleActivity implements PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener {

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.lv_choose)
    ListView lvChoose;
    /**
     * The place last tapped in the list; it is null until a tap, and both the tap and the confirm
     * button send it as the "item" extra.
     */
    private PoiItem poiItem;
    private MapView mMapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * Last device position from the location listener, used for the nearby search when the field
     * is cleared; it is 0 until the first fix arrives.
     */
    private double latitude;
    private double longitude;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private AddressChooseAdapter addressChooseAdapter;
    /**
     * When true, each location fix also animates the camera to the new point; any touch on the map
     * clears it.
     */
    private boolean followMove;
    /**
     * True only while the item click writes its label into the search field, so afterTextChanged
     * skips that text.
     */
    private boolean picking;
    @BindView(R.id.iv_add_chose_loca)
    ImageView ivAddChoseLoca;
    @BindView(R.id.ll_loca_list)
    LinearLayout ll_loca_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mMapView already taken from the layout, as setRootView does; the map view gets the
        // saved state here to restore itself.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);//此方法必须重写
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_address_choose1);
        mMapView = findViewById(R.id.map);
        setTitle("选择地址");
        setRightTitle("确定");
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.map);
        // The map object is fetched once and kept for all later camera and listener calls.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.setOnCameraChangeListener(this);
        //设置为定位模式
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//不显示定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);// 不显示缩放按钮
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));// 设置缩放比例
        aMap.setMyLocationEnabled(true);
        // Each fix stores the position, lists places within 1000 m of it and centres the camera
        // there without animation.
        aMap.setOnMyLocationChangeListener(location -> {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            initSearch(latitude, longitude);
            LatLng latLng = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            if (followMove) {
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        });
        // Any touch on the map stops the follow animation, so the user can pan away from the
        // device position.
        aMap.setOnMapTouchListener(motionEvent -> followMove = false);
        lvChoose.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped row's PoiItem comes from whichever adapter the latest search installed.
            poiItem = (PoiItem) adapterView.getAdapter().getItem(i);
            // The result is set but the screen stays open, so a later tap or the confirm button
            // overwrites it.
            setResult(1001, new Intent().putExtra("item", poiItem));
            // The label is shown without a keyword search, so the list stays as it is.
            picking = true;
            edtSearch.setText(poiItem.getTitle() + "(" + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet() + ")");
            picking = false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // When the field is cleared or text is deleted (no characters added), this falls
                // back to the nearby search. afterTextChanged then runs a keyword search with the
                // text that is left, if any, so two requests are sent.
                if (TextUtils.isEmpty(charSequence)||count==0) {
                    initSearch(latitude, longitude);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (picking || editable.length() == 0) {
                    return;
                }
                Log.d("poiResult", editable.toString());
                // Runs on every edit that leaves text, so each keystroke starts a new keyword
                // search.
                initSearch(editable.toString());
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key repeats the keyword search on the current text and hides the
                    // keyboard; returning true marks the action as handled.
                    initSearch(edtSearch.getText().toString());
                    AppUtils.hideKeyboard(edtSearch);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        setRightTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the same code 1001 as a tap and adds isChange false; if no item was
                // tapped, the "item" extra is null.
                setResult(1001, new Intent().putExtra("item", poiItem).putExtra("isChange", false));
                finish();
            }
        });
    }
    /**
     * Registers the keyboard helper with ll_loca_list on each resume, paired with unRegister in
     * onPause, and passes resume on to the map view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //监听键盘
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(ll_loca_list).register();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreventKeyboardBlockUtil.getInstance(this).unRegister();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * poi搜索1
     */
    private void initSearch(String s) {
        // Keyword search in the city 青岛 with an empty category and no bound, so matches from
        // anywhere in that city can come back.
        query = new PoiSearch.Query(s, "", "青岛");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查第一页
        // Each search builds a fresh PoiSearch and replaces both fields, and every one reports
        // back to onPoiSearched on this activity.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * poi搜索2
     */
    private void initSearch(double latitude, double longitude) {
        query = new PoiSearch.Query("", "", "青岛");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查第一页
        poiSearch = new PoiSearch(this, query);
        // The keyword is empty, so any kind of place within 1000 m of the point can be listed.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));//设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A failed search (code other than 1000) has no result, and keeps the list.
        if (rCode != 1000) {
            showToast("搜索失败");
            return;
        }
        poiResult.getQuery().setDistanceSort(true);
        if (poiResult.getPois().size() > 0) {
            // A new adapter is made for each successful result, which replaces the whole list.
            addressChooseAdapter = new AddressChooseAdapter(poiResult.getPois(), this);
            lvChoose.setAdapter(addressChooseAdapter);
        } else {
            // Nothing matches, so no earlier place stays to be chosen.
            lvChoose.setAdapter(null);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // target is the map centre where the camera stopped, so panning lists the places around
        // the new centre.
        LatLng latLng = cameraPosition.target;
        initSearch(latLng.latitude, latLng.longitude);
        Log.d("poiResult", "" + latLng.latitude + latLng.longitude);
    }

}
