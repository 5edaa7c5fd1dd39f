// Stand-in for the PictureSelector library: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/** Shows one picked picture full screen: a local file directly, a web address through Glide. Tap closes. */
public class PicturePreviewActivity extends Activity {

    static final String EXTRA_POSITION = "picture.position";
    static final String EXTRA_MEDIAS = "picture.medias";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);

        List<LocalMedia> medias = (List<LocalMedia>) getIntent().getSerializableExtra(EXTRA_MEDIAS);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        // Only the picture at this position is shown, with no paging to the others in the list.
        // The library's external preview pages through the whole list.
        LocalMedia media = medias.get(position);
        String path = media.isCompressed() ? media.getCompressPath()
                : media.getCutPath() != null ? media.getCutPath() : media.getPath();
        if (path == null) {
            return;
        }
        if (new File(path).isFile()) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            Glide.with(this).load(path).into(image);
        }
    }
}
