/*
 * Lets the user name a reminder place and pick its location, then saves it to the server as a new
 * reminder or as an edit of an existing one, or deletes it. initData reads the starting state from
 * the launching intent: a non-null name extra means edit mode, and lat, lng and address are seeded
 * from extras. Picking a place opens AddressChooseActivity with request code 1001, and
 * onActivityResult copies the returned PoiItem into poiItem, address, lat and lng. The confirm
 * button checks the remark and that a place is chosen before addTip sends the request. Edits and
 * deletes post a getTipAddressList event, while adds report result 1001 to the caller.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//添加/编辑提醒地点
public class AddAddressActivity extends BaseTitleActivity {

    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_delTip)
    TextView tv_delTip;
    @BindView(R.id.tv_address_choose)
    TextView tvAddressChoose;
    @BindView(R.id.ll_address_choose)
    LinearLayout ll_address_choose;
    /**
     * Set once a place exists, either the one passed in for editing or one returned by the
     * chooser; the confirm button refuses to save while it is false.
     */
    private boolean isChooseAddress = false;

    /**
     * address, lat and lng start from the intent extras and are replaced whenever the chooser
     * returns an item, so an edit sends the newest place.
     */
    private String address;
    private double lat, lng;
    /**
     * Set only by the chooser result; the add branch of addTip reads its title, area names and
     * coordinates directly.
     */
    private PoiItem poiItem;
    /**
     * Non-null only when the launching intent carried a name, which is what puts the screen and
     * addTip into edit mode.
     */
    private String name;
    private Boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_add_address);
        setTitle("添加地点");
    }

    @Override
    public void initView() {
    }

    // isChange 为 true 时显示删除按钮，false 时隐藏
    @Override
    public void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
        // The caller passes both coordinates as text extras, which are parsed to doubles here,
        // e.g. "31.23" becomes 31.23.
        lat = Double.parseDouble(getIntent().getStringExtra("lat"));
        lng = Double.parseDouble(getIntent().getStringExtra("lng"));
        // A missing isChange extra counts as true.
        isChange = intent.getBooleanExtra("isChange", true);
        if (name != null) {
            edtName.setText(name);
            edtName.setSelection(edtName.getText().toString().length());
            tvAddressChoose.setText(address);
            // This visibility is provisional; the isChange check below always decides the final
            // state of the delete button.
            tv_delTip.setVisibility(View.VISIBLE);
            isChooseAddress = true;
        }
        if (isChange){
            tv_delTip.setVisibility(View.VISIBLE);
        }else {
            tv_delTip.setVisibility(View.GONE);
        }

    }

    private void addTip() {
        // The name extra, not the edit field, picks the branch. Edit sends the record id (-1 when
        // absent), the stored coordinates in longitude-then-latitude order and the stored address.
        // Add reads everything from poiItem.
        if (name != null) {
            //编辑提醒
            ApiHelper.getLoginService().editTip(getIntent().getIntExtra("id", -1),
                    getIntent().getStringExtra("phone"),
                    lng, lat,
                    edtName.getText().toString(), "50",
                    address, "").enqueue(new ApiCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> strings) {
                    // A successful edit posts an event so that subscribers reload the reminder
                    // list, then closes the screen.
                    EventBus.getDefault().post(new EventBusModel("getTipAddressList"));
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                }
            });
        } else {
            //添加提醒
            String title = poiItem.getTitle();
            ApiHelper.getLoginService().addTip(getIntent().getStringExtra("phone"),
                    poiItem.getLatLonPoint().getLongitude(),
                    poiItem.getLatLonPoint().getLatitude(),
                    edtName.getText().toString(),
                    "50", title + "(" + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet() + ")",
                    "").enqueue(new ApiCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> strings) {
                    // Adding reports back through the activity result with code 1001 instead of
                    // through an event.
                    setResult(1001);
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    @OnClick({R.id.tv_sure, R.id.tv_delTip, R.id.ll_address_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address_choose:
                Intent intent = new Intent(this, AddressChooseActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_sure:
                // Checks run in order and stop at the first failure: an empty remark, then a
                // remark longer than 6 characters (6 is accepted, 7 is rejected), then no chosen
                // place.
                if (edtName.getText().toString().isEmpty()) {
                    showToast("请给地点添加备注");
                    return;
                }
                if(edtName.getText().toString().length() > 6){
                    showToast("备注不能多于6个字");
                    return;
                }
                if (!isChooseAddress) {
                    showToast("请选择地点");
                    return;
                }
                addTip();
                break;
            case R.id.tv_delTip://删除数据
                // Deletion uses the id extra (-1 when absent) and, like an edit, posts the
                // list-reload event before closing.
                ApiHelper.getLoginService().delTip(getIntent().getIntExtra("id", -1)).enqueue(new ApiCallback<List>() {
                    @Override
                    public void onSuccess(List list) {
                        EventBus.getDefault().post(new EventBusModel("getTipAddressList"));
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chooser that returns no Intent changes nothing here.
        if (data == null)
            return;

        // 1001 matches the request code used to open the chooser. resultCode is not checked, only
        // whether data was returned.
        if (requestCode == 1001) {
            // Only a result that carries an item counts as a chosen place; one without keeps the
            // place chosen before.
            PoiItem picked = data.getParcelableExtra("item");
            if (picked != null) {
                poiItem = picked;
                isChooseAddress = true;
                tvAddressChoose.setText(poiItem.getTitle() + "(" + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet() + ")");
                address = poiItem.getTitle() + "(" + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet() + ")";
                lat = poiItem.getLatLonPoint().getLatitude();
                lng = poiItem.getLatLonPoint().getLongitude();
            }
            // The chooser's result can also switch the delete button; a result without this extra
            // shows it.
            if (data.getBooleanExtra("isChange", true)){
                tv_delTip.setVisibility(View.VISIBLE);
            }else {
                tv_delTip.setVisibility(View.GONE);
            }
        }
    }
}
