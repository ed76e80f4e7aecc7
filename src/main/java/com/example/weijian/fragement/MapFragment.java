/*
 * Shows an AMap map with the device's location dot, turning each location fix into a street
 * address through asynchronous reverse geocoding. A logged-in user's avatar, nickname and update
 * time fill the header. Otherwise the header shows a default name and the last known address. Taps
 * route to the emergency, friend-location and trajectory screens, and the first two need login and
 * a nonzero Constants.isVip. EventBus actions "exit" and "setUserInfo" reset or refill the header.
 * ButterKnife binding, bus registration and the MapView lifecycle begin in onCreateView and end in
 * onDestroyView.
 */
package com.example.weijian.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.weijian.BaseFragment;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.activity.AddFriendActivity;
import com.example.weijian.activity.CallActivity;
import com.example.weijian.activity.CallPoliceActivity;
import com.example.weijian.activity.MapActivity;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.UserInfoModel;
import com.example.weijian.view.WarningDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The listener interface lets this fragment receive the results of its GeocodeSearch requests.
 */
public class MapFragment extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener{
    private MapView mMapView;
    private MyLocationStyle myLocationStyle;
    private AMap aMap;
    private GeocodeSearch geocoderSearch;
    private TextView tv_getlocation;
    /**
     * Holds the latest successful reverse-geocode address. It is null until the first success and
     * survives view destruction, because it is a field of the fragment.
     */
    private String formatAddress;
    /**
     * Starts false, and any map touch sets it false. While it is true, each location fix recenters
     * the camera.
     */
    private boolean followMove;
    private Unbinder unbinder;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_trajectory)
    TextView tvTrajectory;
    @BindView(R.id.tv_ta_loca)
    TextView tvTaLoca;
    @BindView(R.id.img_warning)
    ImageView imgWarning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        // Binding has to come before anything below that touches the @BindView fields, such as
        // tvName, or they are still null.
        unbinder = ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);

        mMapView = view.findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before initMap calls getMap on
        // it.
        mMapView.onCreate(savedInstanceState);

        // When logged out, the label takes formatAddress. Before any geocode has succeeded that is
        // null, and a TextView shows null as empty text.
        if (isLogin()){
            setInfo(Constants.userInfoModel);
        }else{
            tvName.setText("我自己");
            tvLocation.setText(formatAddress);
        }
        initMap();
        return view;
    }

    @OnClick({R.id.img_warning, R.id.tv_ta_loca, R.id.tv_trajectory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Not logged in leads to login(), and isVip 0 leads to the VIP prompt. Otherwise a
            // bottom WarningDialog opens, offering cancel, call and police-report actions.
            case R.id.img_warning:
                if (isLogin()){
                    if (Constants.isVip == 0){
                        showVipTipDialog(getActivity());
                    }else{
                        WarningDialog dialog = new WarningDialog(getActivity());
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.show();

                        dialog.getImg_cancel().setOnClickListener((cancel) -> {
                            dialog.dismiss();
                        });
                        dialog.getImg_call().setOnClickListener((call) -> {
                            dialog.dismiss();
                            // isVip is checked again on tap because it is static shared state that
                            // may change while the dialog is open.
                            if (Constants.isVip == 0){
                                showVipTipDialog(getActivity());
                            }else {
                                startActivity(new Intent(getActivity(), CallActivity.class));
                            }

                        });
                        dialog.getImg_baojing().setOnClickListener((call) -> {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), CallPoliceActivity.class));
                        });
                    }
                }else{
                    login();
                }


                break;
            // Uses the same login and VIP gate as the warning button, then opens
            // AddFriendActivity.
            case R.id.tv_ta_loca:
                if (isLogin()){
                    if (Constants.isVip == 0){
                        showVipTipDialog(getActivity());
                    }else{
                        startActivity(new Intent(getActivity(), AddFriendActivity.class));
                    }
                }else{
                    login();
                }
                break;
            // The trajectory screen opens without any login or VIP check.
            case R.id.tv_trajectory:
                startActivity(new Intent(getActivity(), MapActivity.class));
                break;
        }
    }

    /**
     * Uses the ButterKnife fields, so it must run between bind in onCreateView and unbind in
     * onDestroyView. If the avatar fails to load, Glide shows the circular logo instead.
     */
    private void setInfo(UserInfoModel userInfoModel){
        Glide.with(getActivity())
                .load(userInfoModel.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.icon_circle_logo)
                .into(imgIcon);
        tvName.setText(userInfoModel.getNickname());
        tvTime.setText(userInfoModel.getUpdate_time());
    }


    /**
     * 响应逆地理编码
     */
    private void setCurrentLocationDetails(LatLonPoint point) {
        // A new GeocodeSearch is built on each location fix. With the 6000 ms interval set in
        // initMap, that is one lookup roughly every six seconds.
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);

        // latLonPoint 要转换的地点的经纬度
        // radius 范围查询距離。PS：1米<radius<3000米
        // latlonType 应用改填GeocodeSearch.AMAP
        RegeocodeQuery query = new RegeocodeQuery(point, 25, GeocodeSearch.AMAP);
        // 异步返回
        geocoderSearch.getFromLocationAsyn(query);
    }


    private void initMap(){
        // The AMap instance is fetched once and reused when initMap runs again.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        //连续定位间隔，单位为毫秒
        myLocationStyle.interval(6000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mylocation));// 设置小蓝点的图标
        myLocationStyle.strokeColor(getResources().getColor(R.color.colorPrimaryL));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.colorPrimaryL));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // The built-in location button and zoom controls are hidden. The zoom is set to 17 before
        // location display is turned on.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        //初始化location图层，并显示到地图上
        aMap.setMyLocationEnabled(true);//是否参与定位
        // Each fix starts a reverse geocode of its coordinates, and moves the camera there only
        // while followMove is true.
        aMap.setOnMyLocationChangeListener((l)->{
            double lat = l.getLatitude();
            double lng = l.getLongitude();
            LatLng latLng = new LatLng(lat, lng);
            setCurrentLocationDetails(new LatLonPoint(lat,lng));
            if(followMove){
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        });

        // Any touch on the map stops the camera from following later fixes.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
               followMove = false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with mMapView.onCreate in onCreateView. ButterKnife's unbind clears the bound
        // fields, which is why the geocode callback checks tvLocation for null.
        mMapView.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A MapView needs the host's resume, pause and save-state calls passed on, which these
        // three overrides do.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onEvent(EventBusModel model) {
        // An action other than the two cases is ignored. A null action throws, because switch on a
        // String calls hashCode on it. "exit" restores the default icon and name and re-shows the
        // last address; "setUserInfo" reloads the header from Constants.userInfoModel.
        switch (model.getAction()){
            case "exit":
                Glide.with(this)
                        .load(R.mipmap.myicon)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imgIcon);
                tvName.setText("我自己");
                tvTime.setText("");
                tvLocation.setText(formatAddress);
                break;
            case "setUserInfo":
                setInfo(Constants.userInfoModel);
                break;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed search (rCode other than 1000) has no address and changes nothing. The result
        // is stored so that the logout path can show it again; once the view is gone (its views
        // unbound) it is only stored.
        if (rCode != 1000) {
            return;
        }
        formatAddress = result.getRegeocodeAddress().getFormatAddress();
        Log.d("formatAddress",formatAddress);
        if (tvLocation != null) {
            tvLocation.setText(formatAddress);
        }
    }


    /**
     * Only reverse geocoding is requested in this class, so this forward-geocode callback does
     * nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


}
