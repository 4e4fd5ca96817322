/*
 * Shows one shop's name, address and phone, and marks a position on a Baidu map. onCreate sets up
 * the map at zoom 16 and loads the marker icon. It then creates a MapPresenter, handing it this
 * activity as the MapContract.View, and calls getData; getBundle and showLocation are that view's
 * callbacks. When the shop bean carries coordinates, a marker is placed there. Otherwise a
 * LocationClient is started and MyLocationListener marks each device fix. Map lifecycle calls are
 * forwarded to the MapView, and onDestroy stops the client and releases the map and icon.
 */
package com.evmetro.znj.locallife.shop.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

public class LocationMapActivity extends BaseActivity<MapContract.Presenter> implements MapContract.View {

    /**
     * Created only when the shop has no coordinates, so it stays null otherwise; onDestroy checks
     * for that.
     */
    private LocationClient mLocationClient;

    @BindView(R.id.location_map_view)
    MapView mMapView;

    @BindView(R.id.goods_name_tv)
    TextView shopName;
    @BindView(R.id.addr_tv)
    TextView shopAddr;
    @BindView(R.id.tell_tv)
    TextView shopTell;
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;

    private BaiduMap mBaiduMap;
    /**
     * Shared by the shop marker and the device-location markers, and recycled once in onDestroy.
     */
    private BitmapDescriptor markerIcon;

    Context mContext;

    MapPresenter mapPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the LocationClient constructor, which runs later inside showLocation.
        mContext = LocationMapActivity.this;

        // Bound views are used straight after super.onCreate, so binding must be done by the time
        // it returns.
        toolBar.setTitle(R.string.addr);

        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);

        mBaiduMap.setMapStatus(msu);
        mMapView.showZoomControls(false);
        //定位到当前位置
        mBaiduMap.setMyLocationEnabled(true);
        // The icon and mBaiduMap must exist before the presenter is asked for data, because
        // showLocation uses both.
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_map);

        mapPresenter = new MapPresenter(this, this);
        mapPresenter.getData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.location_map_activity);
    }

    @Override
    public ShopMapBean getBundle() {
        // Requires the starting intent to carry extras; without them getExtras() returns null and
        // this throws.
        return getIntent().getExtras().getParcelable("intent_key_store_map");
    }

    @Override
    public void showLocation(ShopMapBean mapBean) {

        // A null bean leaves the screen empty and starts no location request.
        if (mapBean!=null){
            shopName.setText(mapBean.getShopName());
            shopAddr.setText(mapBean.getShopAddr());
            shopTell.setText(mapBean.getShopTell());
            String latitude = mapBean.getLatitude();
            String longitude = mapBean.getLongitude();
            // Both strings must be non-empty; otherwise the map falls back to the device's own
            // location.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                // Double.valueOf throws NumberFormatException if either string is not numeric.
                LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                OverlayOptions markerOptions = new MarkerOptions().position(latLng).icon(markerIcon).zIndex(9).draggable(true);
                mBaiduMap.addOverlay(markerOptions);
                // Only the centre is animated, so the zoom level of 16 set in onCreate is kept.
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(msu);
            } else {
                // 获取到当前位置
                mLocationClient = new LocationClient(mContext);
                //注册监听函数
                mLocationClient.registerLocationListener(new MyLocationListener());
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true); // 打开gps
                // Asks for Baidu's bd09ll latitude/longitude, the same coordinate system as LatLng
                // on this map.
                option.setCoorType("bd09ll");
                mLocationClient.setLocOption(option);
                // Fixes arrive asynchronously through MyLocationListener after start.
                mLocationClient.start();
            }
        }
    }

    /**
     * 定位监听，收到新位置时在地图上标记该位置并移动到该处
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is set to null in onDestroy, so a fix arriving after that is ignored.
            if (location == null || mMapView == null)
                return;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            OverlayOptions markerOptions = new MarkerOptions().position(latLng).icon(markerIcon).zIndex(9).draggable(true);
            // Each fix adds another marker; earlier markers are not removed.
            mBaiduMap.addOverlay(markerOptions);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(msu);
        }

        /**
         * Left empty; POI results are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before teardown, so no showLocation result arrives while
        // the map is being released.
        mapPresenter.unSubscribe();
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null)
            mMapView.onDestroy();
        mMapView = null;
        // The icon is recycled last, after the map that drew it has been destroyed.
        markerIcon.recycle();
    }

}
