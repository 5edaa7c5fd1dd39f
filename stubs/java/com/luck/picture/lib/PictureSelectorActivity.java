// Stand-in for the PictureSelector library: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The picker: one CheckBox per picture on the device (its text is the file name) and a button
 * "确定". In single mode one tap returns that picture.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MAX = "picture.max";
    static final String EXTRA_MIN = "picture.min";
    static final String EXTRA_MODE = "picture.mode";
    static final String EXTRA_SELECTED = "picture.selected";
    static final String EXTRA_COMPRESS = "picture.compress";
    static final String EXTRA_MIN_COMPRESS_KB = "picture.minCompressKb";
    static final String EXTRA_CROP = "picture.crop";
    static final String EXTRA_ASPECT_X = "picture.aspectX";
    static final String EXTRA_ASPECT_Y = "picture.aspectY";
    static final String EXTRA_RESULT = "picture.result";

    private static final String TAG = "PictureSelector";

    /** The ticked pictures by path, in the order they were ticked. */
    private final LinkedHashMap<String, LocalMedia> selected = new LinkedHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final boolean single = intent.getIntExtra(EXTRA_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        final int max = intent.getIntExtra(EXTRA_MAX, 9);
        List<LocalMedia> preset = (List<LocalMedia>) intent.getSerializableExtra(EXTRA_SELECTED);
        if (preset != null && !single) {
            for (LocalMedia media : preset) {
                selected.put(media.getPath(), media);
            }
        }

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final File file : pictureFiles()) {
            final CheckBox row = new CheckBox(this);
            row.setText(file.getName());
            row.setChecked(selected.containsKey(file.getPath()));
            row.setOnCheckedChangeListener((button, checked) -> {
                if (!checked) {
                    selected.remove(file.getPath());
                } else if (single) {
                    selected.clear();
                    selected.put(file.getPath(), newMedia(file));
                    finishWithPicks();
                } else if (selected.size() >= max) {
                    Toast.makeText(this, "你最多可以选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                    row.setChecked(false);
                } else {
                    selected.put(file.getPath(), newMedia(file));
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            int min = getIntent().getIntExtra(EXTRA_MIN, 0);
            if (selected.size() < min) {
                Toast.makeText(this, "最少选择" + min + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                finishWithPicks();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(confirm, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    /** *.jpg, *.jpeg and *.png under Pictures and DCIM, newest first. */
    private static List<File> pictureFiles() {
        List<File> files = new ArrayList<>();
        // Pictures are found only by walking the public Pictures and DCIM folders. The library
        // queries MediaStore instead, so it also lists pictures stored elsewhere.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        Collections.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.getPath().compareTo(b.getPath()));
        return files;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                files.add(child);
            }
        }
    }

    private static LocalMedia newMedia(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setPictureType(file.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg");
        return media;
    }

    /** Makes the cropped and compressed copies still missing, then returns the picks. */
    private void finishWithPicks() {
        Intent intent = getIntent();
        boolean crop = intent.getBooleanExtra(EXTRA_CROP, false);
        boolean compress = intent.getBooleanExtra(EXTRA_COMPRESS, false);
        ArrayList<LocalMedia> result = new ArrayList<>(selected.values());
        for (LocalMedia media : result) {
            String source = media.getPath();
            if (crop && media.getCutPath() == null) {
                // The crop here is an automatic centre crop with no screen for the user. The
                // library opens its interactive crop screen (UCrop) for each pick instead.
                String cut = cropCopy(source, intent.getIntExtra(EXTRA_ASPECT_X, 1), intent.getIntExtra(EXTRA_ASPECT_Y, 1));
                if (cut != null) {
                    media.setCutPath(cut);
                    source = cut;
                }
            }
            if (compress && media.getCompressPath() == null) {
                long minBytes = intent.getIntExtra(EXTRA_MIN_COMPRESS_KB, 0) * 1024L;
                // Compression here is one full-size JPEG re-encode at quality 80. The library runs
                // its own compressor (Luban) instead, which also scales pictures down.
                String small = new File(source).length() <= minBytes ? source : writeJpeg(decode(source), "compress_", 80);
                media.setCompressPath(small != null ? small : source);
                media.setCompressed(small != null);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }

    /** A centre crop of the given aspect ratio, as a JPEG in the cache dir; null if it fails. */
    private String cropCopy(String path, int x, int y) {
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = width * y / x;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * x / y;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(cropWidth, 1), Math.max(cropHeight, 1));
        return writeJpeg(cropped, "crop_", 90);
    }

    private static Bitmap decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.w(TAG, "not a picture: " + path);
        }
        return bitmap;
    }

    private String writeJpeg(Bitmap bitmap, String prefix, int quality) {
        if (bitmap == null) {
            return null;
        }
        try {
            File file = File.createTempFile(prefix, ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return file.getPath();
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + prefix + " copy", e);
            return null;
        }
    }
}
