/*
 * Collects user feedback: a category chosen from four options, free text, and up to three
 * screenshots. setRootView gathers the option labels and image slots into lists whose order
 * matters. Picking images fills paths and the slots. On send, any images are uploaded first, and
 * the server's returned data array is passed as the picture argument of the feedback call. Without
 * images the feedback is sent at once with an empty string. A successful submit closes the screen.
 */
package com.example.weijian.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.network.LoginService;
import com.example.weijian.utils.GlideEngine;
import com.example.weijian.utils.OkHttpCallBackWrap;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class FeedBackActivity extends BaseTitleActivity {
    @BindView(R.id.tv_problem1)
    TextView tvProblem1;
    @BindView(R.id.ll_problem1)
    LinearLayout llProblem1;
    @BindView(R.id.tv_problem2)
    TextView tvProblem2;
    @BindView(R.id.ll_problem2)
    LinearLayout llProblem2;
    @BindView(R.id.tv_problem3)
    TextView tvProblem3;
    @BindView(R.id.ll_problem3)
    LinearLayout llProblem3;
    @BindView(R.id.tv_problem4)
    TextView tvProblem4;
    @BindView(R.id.ll_problem4)
    LinearLayout llProblem4;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.img_pic1)
    ImageView imgPic1;
    @BindView(R.id.img_pic2)
    ImageView imgPic2;
    @BindView(R.id.img_pic3)
    ImageView imgPic3;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * The four option labels, in order, so clearSelection() can reset all of them.
     */
    private List<TextView> textViewList;
    private String type;
    /**
     * Image slots in order: the slot at index i shows the i-th picked image.
     */
    private List<ImageView> imageViewList;
    /**
     * Real file paths of the current selection; replaced on every pick and used to decide whether
     * an upload happens.
     */
    private List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_feed_back);
        setTitle("用户反馈");
        textViewList = new ArrayList<>();
        textViewList.add(tvProblem1);
        textViewList.add(tvProblem2);
        textViewList.add(tvProblem3);
        textViewList.add(tvProblem4);
        imageViewList = new ArrayList<>();
        imageViewList.add(imgPic1);
        imageViewList.add(imgPic2);
        imageViewList.add(imgPic3);
        // Default category before any option is tapped; it is the same string that the first
        // option sets.
        type = "性能体验";
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    // Clears the selection background of every problem option
    private void clearSelection() {
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setBackgroundResource(R.color.white);
        }
    }

    @OnClick({R.id.ll_problem1, R.id.ll_problem2, R.id.ll_problem3, R.id.ll_problem4, R.id.img_pic1, R.id.img_pic2, R.id.img_pic3, R.id.img_add, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_problem1:
                clearSelection();
                tvProblem1.setBackgroundResource(R.mipmap.icon_ring_select);
                type = "性能体验";
                break;
            case R.id.ll_problem2:
                clearSelection();
                tvProblem2.setBackgroundResource(R.mipmap.icon_ring_select);
                type = "功能异常";

                break;
            case R.id.ll_problem3:
                clearSelection();
                tvProblem3.setBackgroundResource(R.mipmap.icon_ring_select);
                type = "产品建议";

                break;
            case R.id.ll_problem4:
                // Here the category is set before clearing; the order has no effect, since
                // clearSelection() only changes backgrounds.
                type = "其他反馈";

                clearSelection();
                tvProblem4.setBackgroundResource(R.mipmap.icon_ring_select);
                break;
            // Taps on the three preview images are received but trigger no action.
            case R.id.img_pic1:
            case R.id.img_pic2:
            case R.id.img_pic3:

                break;
            case R.id.img_add:
                photoSelect();
                break;
            case R.id.tv_send:
                // With pictures, a loading dialog is shown and the upload must finish before the
                // feedback call. Without pictures, feedback goes straight out with an empty
                // picture string.
                if (paths.size() > 0) {
                    showLoadingDailog(this);
                    sendPic(paths);
                } else {
                    sendFeedBack("");
                }
                break;
        }
    }

    private void sendPic(List<String> paths) {
        OkHttpCallBackWrap okHttpCallBackWrap = new OkHttpCallBackWrap();
        // The selected paths are handed to OkHttpCallBackWrap.post under the field name
        // screenshot[], along with the upload address from LoginService.
        okHttpCallBackWrap.post(LoginService.sendFile, "screenshot[]", paths, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("上传失败");
                cancleloadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String s = response.body().string();
                    Log.d("onResponse", s);
                    JSONObject json = new JSONObject(s);
                    // The data array is turned back into its JSON text and sent as the pic
                    // argument. If the response has no data array, optJSONArray returns null,
                    // toString throws, and the catch below reports the upload as failed.
                    String data = json.optJSONArray("data").toString();
                    sendFeedBack(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("上传失败");
                    cancleloadingDialog();
                }

            }
        });
    }

    private void sendFeedBack(String pic) {
        // The category and the text are read at send time, so the last option tapped wins. Empty
        // text is not rejected here.
        ApiHelper.getLoginService().feedBack(type, edtContent.getText().toString(), pic).enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List response) {
                cancleloadingDialog();
                showToast("提交成功，感谢反馈！");
                finish();
            }

            @Override
            public void onFailure(String errorMessage) {
                showToast(errorMessage);
                cancleloadingDialog();
            }
        });
    }

    private void photoSelect() {
        // maxSelectNum(3) keeps the result size within the three image slots, so the index i below
        // stays in range.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)
                .minSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A new pick replaces the earlier one completely. All slots are hidden and
                        // paths are emptied, then only the first result.size() slots are filled
                        // and shown. For example, picking 2 images after 3 leaves the third slot
                        // hidden.
                        paths.clear();
                        for (int i = 0; i < imageViewList.size(); i++) {
                            imageViewList.get(i).setVisibility(View.GONE);
                        }
                        for (int i = 0; i < result.size(); i++) {
                            paths.add(result.get(i).getRealPath());
                            File file = new File(result.get(i).getRealPath());
                            imageViewList.get(i).setVisibility(View.VISIBLE);
                            // Each file is decoded at full size straight into its slot, with no
                            // scaling.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            imageViewList.get(i).setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
