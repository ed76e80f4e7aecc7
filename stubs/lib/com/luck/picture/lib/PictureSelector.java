// Stand-in for PictureSelector (library not served by any registry here): lists the images in the
// device's public Pictures folder in a dialog; the user ticks minSelectNum..maxSelectNum of them.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PictureSelector {
    private final Activity activity;
    private int maxSelectNum = 9;
    private int minSelectNum = 1;
    private ImageEngine engine;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are listed, whatever the type. */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector maxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    public PictureSelector minSelectNum(int num) {
        minSelectNum = num;
        return this;
    }

    public PictureSelector loadImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        final List<File> files = images();
        final Set<Integer> picked = new LinkedHashSet<>();
        ListView list = new ListView(activity);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(activity);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
                    ImageView thumb = new ImageView(activity);
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                    CheckBox box = new CheckBox(activity);
                    box.setClickable(false);
                    box.setFocusable(false);
                    row.addView(box);
                }
                File file = files.get(position);
                if (engine != null) engine.loadGridImage(activity, file.getPath(), (ImageView) row.getChildAt(0));
                CheckBox box = (CheckBox) row.getChildAt(1);
                box.setText(file.getName());
                box.setChecked(picked.contains(position));
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (picked.contains(position)) {
                picked.remove(position);
            } else if (picked.size() >= maxSelectNum) {
                Toast.makeText(activity, "最多选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
                return;
            } else {
                picked.add(position);
            }
            ((CheckBox) ((LinearLayout) view).getChildAt(1)).setChecked(picked.contains(position));
        });
        TextView empty = new TextView(activity);
        empty.setText("相册中没有图片");
        empty.setGravity(Gravity.CENTER);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(empty, new LinearLayout.LayoutParams(-1, -2));
        content.addView(list, new LinearLayout.LayoutParams(-1, -2));
        list.setEmptyView(empty);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setView(content)
                .setNegativeButton("取消", (d, which) -> d.cancel())
                .setPositiveButton("确定", null)
                .setOnCancelListener(d -> listener.onCancel())
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (picked.size() < minSelectNum) {
                Toast.makeText(activity, "至少选择" + minSelectNum + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            List<LocalMedia> result = new ArrayList<>();
            // Each result holds the plain file path, which getPath and getRealPath both return
            // here; in the library, getPath can be a content URI on Android 10 and later.
            for (int position : picked) result.add(new LocalMedia(files.get(position).getPath()));
            dialog.dismiss();
            listener.onResult(result);
        });
    }

    /** Image files of the public Pictures folder, newest first, then by name. */
    private static List<File> images() {
        // Only files directly inside the public Pictures folder are read, not its subfolders or
        // any other folder, whereas the library lists images from the device's whole media store.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] all = dir == null ? null : dir.listFiles();
        List<File> files = new ArrayList<>();
        if (all == null) return files;
        List<String> types = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");
        for (File f : all) {
            String name = f.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (f.isFile() && types.contains(ext)) files.add(f);
        }
        Collections.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        return files;
    }
}
