/*
 * Shows every image in the device's media store in a grid, lets the user toggle up to max of them,
 * and returns the chosen file Uris on confirm. Callers build the intent with getCallingIntent.
 * onCreate reads the preselected list and the limit, then wires the adapter and the click
 * handlers, and last asks for storage read access. loadImages fills paths only once that access is
 * granted. The adapter, the item click handler and the confirm button share paths and selected,
 * and a row shows as checked while the Uri built from its path is in selected.
 */
package com.daldarix.yaooapatriarch.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to max pictures of the device. The result holds the chosen pictures as file Uris in
 * Intent.EXTRA_RETURN_RESULT.
 */
public class SelectPicActivity extends BaseActivity {

    private static final String KEY_SELECTED = "selected";
    private static final String KEY_MAX = "max";

    /**
     * File paths from the media store's DATA column, in grid order; a grid position indexes
     * straight into this list.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Chosen pictures as file Uris, matched by equals against Uri.fromFile of each path.
     */
    private ArrayList<Uri> selected;
    private int max;
    private BaseAdapter adapter;

    /**
     * selected (may be null) are the pictures already chosen.
     */
    public static Intent getCallingIntent(Context context, ArrayList<Uri> selected, int max) {
        // A null list is accepted here; onCreate replaces it with an empty one.
        Intent intent = new Intent(context, SelectPicActivity.class);
        intent.putParcelableArrayListExtra(KEY_SELECTED, selected);
        intent.putExtra(KEY_MAX, max);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pic_activity);
        selected = getIntent().getParcelableArrayListExtra(KEY_SELECTED);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        // With no limit given, one picture may be chosen.
        max = getIntent().getIntExtra(KEY_MAX, 1);

        GridView grid = (GridView) findViewById(R.id.select_pic_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is, so the image and the check state must both be
                // set again on every call, as the lines below do.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.select_pic_activity_item, parent, false);
                }
                ImageView image = (ImageView) convertView.findViewById(R.id.select_pic_item_image);
                CheckBox check = (CheckBox) convertView.findViewById(R.id.select_pic_item_check);
                File file = new File(paths.get(position));
                Glide.with(SelectPicActivity.this).load(file).centerCrop().into(image);
                // Set on every bind so that a recycled row doesn't keep the checked state of the
                // row it showed before.
                check.setChecked(selected.contains(Uri.fromFile(file)));
                return convertView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.fromFile(new File(paths.get(position)));
                // A tap toggles the picture. A chosen picture can always be removed, even at the
                // limit. A new one is added only while fewer than max are chosen: with max 3 and
                // three chosen, a fourth tap only shows a toast naming the limit.
                if (selected.contains(uri)) {
                    selected.remove(uri);
                } else if (selected.size() < max) {
                    selected.add(uri);
                } else {
                    showToast("最多选择" + max + "张图片");
                }
                // Redraws the visible rows so their checkboxes match selected.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.select_pic_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Returns everything in selected, including the preselected Uris, even if no
                // picture was tapped.
                data.putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // If access is refused, paths stays empty and the grid stays blank, but confirm still
        // returns the preselected list.
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onResult(boolean isGranted) {
                if (isGranted) {
                    loadImages();
                }
            }
        });
    }

    /**
     * All pictures in the media store, newest first.
     */
    private void loadImages() {
        // Cleared first so that a second load doesn't repeat entries.
        paths.clear();
        // Asks only for the file path column, newest first by DATE_ADDED. A null cursor leaves the
        // list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Refreshes the grid even when the query found nothing.
        adapter.notifyDataSetChanged();
    }
}
