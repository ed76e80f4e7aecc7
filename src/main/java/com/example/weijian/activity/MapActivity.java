package com.example.weijian.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.model.FriendDisModel;
import com.example.weijian.model.TravelModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows a travel track on an AMap map. Without a "lat" extra it shows the user's own track; with
 * one it shows another user's track, first centred on the given position.
 */
public class MapActivity extends BaseTitleActivity {

    private MapView mMapView = null;
    private AMap aMap;

    private MyLocationStyle myLocationStyle;
    private boolean followMove;
    private Calendar selectedDate = Calendar.getInstance();
    private Calendar startDate = Calendar.getInstance();
    @BindView(R.id.tv_StartTime)
    TextView tvStartTime;
    @BindView(R.id.ll_startTime)
    LinearLayout llStartTime;
    @BindView(R.id.tv_EndTime)
    TextView tvEndTime;
    @BindView(R.id.ll_endTime)
    LinearLayout llEndTime;
    @BindView(R.id.img_travel)
    ImageView imgTravel;
    private boolean isMe = false;
    private String phone;
    private String computedistance = "1";
    private double distance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends creation on to the map view. Together with the resume, pause, save and destroy
        // overrides below, this keeps the map's own lifecycle in step with the activity.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_map);
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.map);//获取地图控件引用
        initMap();
        // The "lat" extra alone decides the mode. When it is present, "lat" and "lng" must both
        // parse as doubles or parseDouble throws. "phone" is set only here, and later chooses
        // between getTravel and getTravelMe.
        if (getIntent().getStringExtra("lat") == null) {
            setTitle("我的轨迹");
            isMe = true;
        } else {
            setTitle("Ta的轨迹");
            phone = getIntent().getStringExtra("phone");
            LatLng latLng = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                    Double.parseDouble(getIntent().getStringExtra("lng")));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            //画marker
            markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.draggable(false);//设置Marker不可拖动
            markerOption.icon(
                    BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.icon_mylocation)));

            markerOption.setFlat(true);
            aMap.addMarker(markerOption);

        }
    }

    @Override
    public void initData() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The default query window is the last three hours: 180 * 60 * 1000 = 10,800,000 ms before
        // now. Times are formatted to the minute, and getTravel appends ":00" for seconds.
        Date startDate = new Date(System.currentTimeMillis() - 180 * 60 * 1000);
        Date endDate = new Date(System.currentTimeMillis());
        tvStartTime.setText(dateFormat.format(startDate));
        tvEndTime.setText(dateFormat.format(endDate));
    }

    private SmoothMoveMarker smoothMarker;
    MarkerOptions markerOption;
    private Polyline polyline;

    private void initPolyLine(List<TravelModel> listTravel) {

        // Clears every overlay, including the marker from initView, before drawing. On an empty or
        // null list, the map is left blank after the toast.
        aMap.clear();
        if (listTravel == null || listTravel.size() == 0) {
            showToast("暂时没有轨迹");
            return;
        }
        //轨迹线的点
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int i = 0; i < listTravel.size(); i++) {
            // Each lat and lng string must parse as a double, or the whole draw is aborted with
            // NumberFormatException.
            latLngs.add(new LatLng(Double.parseDouble(listTravel.get(i).getLat()), Double.parseDouble(listTravel.get(i).getLng())));
        }

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngs.get(0)));
        // The bounds are built from the first and last points only, as the south-west and
        // north-east corners of their box. Points in between that lie outside this box may fall
        // off-screen. The camera keeps 50 px of padding.
        LatLng first = latLngs.get(0), last = latLngs.get(latLngs.size() - 1);
        LatLngBounds mapBounds = new LatLngBounds(
                new LatLng(Math.min(first.latitude, last.latitude), Math.min(first.longitude, last.longitude)),
                new LatLng(Math.max(first.latitude, last.latitude), Math.max(first.longitude, last.longitude)));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, 50));

        // 取轨迹点的第一个点 用来作为平滑移动的起始点
        LatLng drivePoint = latLngs.get(0);

        // drivePoint is latLngs[0] itself, so the nearest index is normally 0 and subList is the
        // whole track.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, drivePoint);
        latLngs.set(pair.first, drivePoint);
        List<LatLng> subList = latLngs.subList(pair.first, latLngs.size());
        // 设置滑动的轨迹坐标点
        smoothMarker.setPoints(subList);

        // The points are set and then the marker is removed, so only the polyline stays visible,
        // not a moving marker.
        smoothMarker.removeMarker();
        // 添加轨迹的 polyline
        polyline = aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).color(Color.argb(255, 51, 164, 244)));

        if (isMe) {

            // Turns off the location dot in own mode so it does not sit over the drawn track.
            aMap.setMyLocationEnabled(false);


            if (listTravel.size() != 0) {
                if (listTravel.size() < 1) {
                    showToast("您暂时没有轨迹");
                    return;
                }

                setStartAndEndLoca(Double.parseDouble(listTravel.get(0).getLat()), Double.parseDouble(listTravel.get(0).getLng()),
                        Double.parseDouble(listTravel.get(listTravel.size() - 1).getLat()), Double.parseDouble(listTravel.get(listTravel.size() - 1).getLng()));

            }
        } else {
            setStartAndEndLoca(Double.parseDouble(listTravel.get(0).getLat()), Double.parseDouble(listTravel.get(0).getLng()),
                    Double.parseDouble(listTravel.get(listTravel.size() - 1).getLat()), Double.parseDouble(listTravel.get(listTravel.size() - 1).getLng()));


        }
    }

    private void setStartAndEndLoca(double latStart, double lngStart, double latEnd, double lngEnd) {
        MarkerOptions markerStart = new MarkerOptions();
        markerStart.position(new LatLng(latStart, lngStart));
        markerStart.draggable(false);//设置Marker不可拖动
        markerStart.icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                R.mipmap.icon_start_loca)));
        markerStart.setFlat(true);
        aMap.addMarker(markerStart);

        MarkerOptions markerEnd = new MarkerOptions();
        markerEnd.position(new LatLng(latEnd, lngEnd));
        markerEnd.draggable(false);//设置Marker不可拖动
        markerEnd.icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                R.mipmap.icon_end_loca)));
        markerEnd.setFlat(true);
        aMap.addMarker(markerEnd);
        // Zooms out to level 4 when the reported distance is above 400000, so a long track is not
        // shown at street zoom. distance is set only by the getTravelMe reply and keeps its last
        // value otherwise.
        if (distance > 400000){
            aMap.moveCamera(CameraUpdateFactory.zoomTo(4));

        }

    }

    private void getTravel() {
        // Both labels must contain "-", meaning a yyyy-MM-dd date has been shown in them.
        // Otherwise no request is sent.
        if (tvStartTime.getText().toString().contains("-") && tvEndTime.getText().toString().contains("-")) {
            if (phone != null) {
                ApiHelper.getLoginService().getTravel(phone,
                        tvStartTime.getText().toString() + ":00",
                        tvEndTime.getText().toString() + ":00"
                )
                        .enqueue(new ApiCallback<List<TravelModel>>() {
                            @Override
                            public void onSuccess(List<TravelModel> model) {

                                // An empty result returns before delayMap, so the track drawn
                                // earlier stays on the map.
                                if (model.size() == 0) {
                                    showToast("暂无轨迹可查");
                                    return;
                                }
                                delayMap(model);

                            }

                            @Override
                            public void onFailure(String msg) {
                                showToast(msg);
                            }
                        });
            } else {
                // With no phone, the user's own track is fetched, together with a distance.
                // computedistance is sent as its fixed value "1".
                ApiHelper.getLoginService().getTravelMe(tvStartTime.getText().toString() + ":00",
                        tvEndTime.getText().toString() + ":00", computedistance
                )
                        .enqueue(new ApiCallback<FriendDisModel>() {
                            @Override
                            public void onSuccess(FriendDisModel model) {
                                if (model != null){
                                    distance = model.getDistance();
                                    List<TravelModel> listTravel = new ArrayList<>();
                                    listTravel.clear();
                                    listTravel.addAll(model.getMaplist());
                                    delayMap(listTravel);
                                }

                            }

                            @Override
                            public void onFailure(String msg) {
                                showToast(msg);
                            }
                        });
            }
        } else {
            showToast("请选择开始结束时间");
        }
    }

    /**
     * Draws the track on the main thread after a 500 ms pause, waited out on a new thread.
     */
    private void delayMap(final List<TravelModel> listTravel) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(500);
                    runOnUiThread(() -> initPolyLine(listTravel));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    private void getMyTraveNoDis() {
        ApiHelper.getLoginService().getTravel(
                tvStartTime.getText().toString() + ":00",
                tvEndTime.getText().toString() + ":00"
        )
                .enqueue(new ApiCallback<List<TravelModel>>() {
                    @Override
                    public void onSuccess(List<TravelModel> model) {

                        initPolyLine(model);

                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
    }

    private void showTimePicker(final TextView tv) {
        // The earliest time that can be picked is 2020-01-01 01:01 (month 0 is January). The
        // latest is selectedDate, which is captured when the activity is built, so later times
        // cannot be picked.
        startDate.set(2020, 0, 1, 1, 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            tv.setText(dateFormat.format(date));
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setTitleText("")
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }


    @OnClick({R.id.ll_startTime, R.id.ll_endTime, R.id.img_travel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_startTime:
                showTimePicker(tvStartTime);
                break;
            case R.id.ll_endTime:
                showTimePicker(tvEndTime);
                break;
            case R.id.img_travel:
                if (isLogin()) {
                    // A user with isVip 0 sees the VIP dialog, and no track request is made.
                    if (Constants.isVip == 0) {
                        showVipTipDialog(getActivity());
                        return;
                    }
                    getTravel();
                } else {
                    showToast("暂无轨迹信息");
                }
                break;
        }
    }

    private void initMap() {
        // Takes the map from the view only once, so repeated calls reuse the same AMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        smoothMarker = new SmoothMoveMarker(aMap);

        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(6000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        BitmapDescriptor icon_myLoca = BitmapDescriptorFactory.fromResource(R.mipmap.icon_mylocation);
        myLocationStyle.myLocationIcon(icon_myLoca);
        myLocationStyle.strokeColor(getResources().getColor(R.color.colorPrimaryL));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.colorPrimaryL));
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        // Locating and the blue dot are on only in own mode, with no "lat" extra.
        aMap.setMyLocationEnabled(getIntent().getStringExtra("lat") == null);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。


        aMap.setOnMyLocationChangeListener(location -> {//定位回调监听
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng mapPoint = new LatLng(latitude, longitude);

            if (followMove) {//更新地图的中心点坐标
                aMap.animateCamera(CameraUpdateFactory.newLatLng(mapPoint));
            }
        });
        // Any touch on the map stops the camera from following location updates.
        aMap.setOnMapTouchListener(motionEvent -> followMove = false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

}
